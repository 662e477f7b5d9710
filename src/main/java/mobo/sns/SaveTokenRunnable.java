package mobo.sns;

/**
 * Runs sharer.init off the UI thread after Renren authorization succeeds.
 */
class SaveTokenRunnable implements Runnable {
	final RenrenAuthListener task;

	SaveTokenRunnable(RenrenAuthListener task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.sharer.init(task.activity);
	}
}
