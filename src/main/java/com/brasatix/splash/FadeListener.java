/*
 * Listens to two splash animations. When the start animation begins, it creates an AlphaHandler
 * and starts an AlphaTicker thread that feeds it. When the end animation finishes, it schedules
 * FadeOutTask one second later.
 */
package com.brasatix.splash;

import android.os.Handler;
import android.view.animation.Animation;

final class FadeListener implements Animation.AnimationListener {
    final Animation startAnimation;
    final Animation endAnimation;

    FadeListener(Animation startAnim, Animation endAnim) {
        super();
        startAnimation = startAnim;
        endAnimation = endAnim;
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        if (anim.equals(endAnimation))
            new Handler().postDelayed(
                    new FadeOutTask(this), 1000);
    }

    @Override
    public void onAnimationRepeat(Animation anim) {
        // no-op
    }

    @Override
    public void onAnimationStart(Animation anim) {
        if (anim.equals(startAnimation)) {
            // The handler binds to the callback's thread, so alpha changes run there rather than
            // on the ticker thread.
            Handler handler = new AlphaHandler(this);
            Thread ticker = new Thread(new AlphaTicker(this, handler));
            ticker.start();
        }
    }
}
