/*
 * Forwards a click on its view to the comment activity's showExitDialog; it finishes nothing
 * itself.
 */
package com.brasatix;

import android.view.View;

class CommentBackListener implements View.OnClickListener {

    private final CommentEdActivity activity;

    CommentBackListener(CommentEdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showExitDialog();
    }
}
