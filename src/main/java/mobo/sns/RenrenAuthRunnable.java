package mobo.sns;

/**
 * Runs sharer.init off the UI thread after Renren authorization succeeds.
 */
class RenrenAuthRunnable implements Runnable {
	final RenrenAuthListener authListener;

	RenrenAuthRunnable(RenrenAuthListener authListener) {
		this.authListener = authListener;
	}

	@Override
	public void run() {
		authListener.sharer.init(authListener.activity);
	}
}
