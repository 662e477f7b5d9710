/*
 * Tracks the slide-out animation: sets the activity's animating flag while it runs, then clears it
 * and finishes the activity when it ends, so the screen closes only after the panel has slid away.
 */
package mobo.sns;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class FinishAnimationListener implements AnimationListener {
	final SelectSharerActivity activity;

	FinishAnimationListener(SelectSharerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.animating = false;
		activity.finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.animating = true;
	}
}
