/*
 * On a retry tap, starts a load-more of comments and then switches the activity to its loading
 * view.
 */
package com.brasatix.v1_4;

import android.view.View;

class CommentsRetryClickListener implements View.OnClickListener {

    final CommentsListActivity activity;

    CommentsRetryClickListener(CommentsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadComments(false);
        activity.showLoading();
    }
}
