/*
 * Finishes a tab marker swap when its animation ends: the view being left becomes invisible and
 * the target view becomes visible.
 */
package com.brasatix.v1_4;

import android.view.View;
import android.view.animation.Animation;

class TabAnimationEndListener implements Animation.AnimationListener {

    final BrasatixTabActivity activity;
    final View fromView;
    final View toView;

    TabAnimationEndListener( BrasatixTabActivity activity, View fromView, View toView ) {
        this.activity = activity;
        this.fromView = fromView;
        this.toView = toView;
    }

    @Override
    public void onAnimationStart( Animation animation ) {
    }

    @Override
    public void onAnimationEnd( Animation animation ) {
        // INVISIBLE rather than GONE keeps the old marker's layout space, so the tab row does not
        // shift.
        fromView.setVisibility( View.INVISIBLE );
        toView.setVisibility( View.VISIBLE );
    }

    @Override
    public void onAnimationRepeat( Animation animation ) {
    }

}
