/*
 * Listens to the dropdown's hide animation. When the animation ends, it hides the list and mask
 * for real by calling hideList without animation.
 */
package com.brasatix.v1_4.input;

import android.view.animation.Animation;

class DropdownAnimationListener implements Animation.AnimationListener {
    final CategoryDropdown dropdown;

    DropdownAnimationListener(CategoryDropdown dropdown) {
        this.dropdown = dropdown;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.dropdown.hideList(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
