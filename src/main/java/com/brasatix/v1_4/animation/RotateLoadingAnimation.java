/*
 * A steady spinner animation: it turns a view about its own centre from 0 to 360000 degrees over
 * 500000 ms at a linear rate, which is 1000 turns of 500 ms each.
 */
package com.brasatix.v1_4.animation;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;

public class RotateLoadingAnimation extends RotateAnimation {

    public RotateLoadingAnimation( Context context ) {
        super(0.0f, 360000.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        setDuration(500000l);
        setInterpolator(AnimationUtils.loadInterpolator(context, android.R.anim.linear_interpolator));
    }

}
