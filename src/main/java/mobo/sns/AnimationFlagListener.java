/*
 * Keeps the activity's animating flag true from the start to the end of an animation, so the
 * cancel and back handlers do not start a slide-out while it runs.
 */
package mobo.sns;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class AnimationFlagListener implements AnimationListener {
	final SelectSharerActivity activity;

	AnimationFlagListener(SelectSharerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.animating = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.animating = true;
	}
}
