/*
 * Pull-to-refresh hook that forwards each refresh gesture to the comments activity by calling its
 * loadComments with true.
 */
package com.brasatix.v1_4;

import com.brasatix.widget.RefreshListener;

class CommentsRefreshListener implements RefreshListener {
    final CommentsListActivity activity;

    CommentsRefreshListener(CommentsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadComments(true);
    }
}
