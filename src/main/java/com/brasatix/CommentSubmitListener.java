package com.brasatix;

import android.view.View;

class CommentSubmitListener implements View.OnClickListener {

    private final CommentEdActivity activity;

    CommentSubmitListener(CommentEdActivity activity) {
        this.activity = activity;
    }

    /**
     * A click only shows the activity's exit dialog.
     */
    @Override
    public void onClick(View v) {
        this.activity.showExitDialog();
    }
}
