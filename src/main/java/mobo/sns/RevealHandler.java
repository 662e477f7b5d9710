/*
 * Handles the delayed message queued in onCreate by making the hidden share panel visible and
 * starting its slide-in animation, whose listener sets the animating flag.
 */
package mobo.sns;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class RevealHandler extends Handler {
	final SelectSharerActivity activity;

	RevealHandler(SelectSharerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.shareView.setVisibility(View.VISIBLE);
		activity.shareView.startAnimation(activity.slideInAnimation);
		super.handleMessage(msg);
	}
}
