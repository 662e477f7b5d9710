/*
 * Draggable screen holder that makes its owner layout re-mark the indicator of the current screen
 * on each layout pass, before laying out its own children.
 */
package net.jalvaria.view;

import android.content.Context;

import com.brasatix.widget.DragAbleLayout;

class ScreenContainer extends DragAbleLayout {
    final IndexedScreenLayout owner;

    ScreenContainer(IndexedScreenLayout owner, Context context) {
        super(context);
        this.owner = owner;
    }

    /** {@inheritDoc} */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        owner.selectIndicator(getCurScreen());
        super.onLayout(changed, left, top, right, bottom);
    }
}
