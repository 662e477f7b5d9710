/*
 * Answers the list view's load-more request by asking the activity for the next page of comments,
 * appended rather than refreshed.
 */
package com.brasatix.v1_4;

import com.brasatix.widget.LoadMoreListener;

class CommentsLoadMoreListener implements LoadMoreListener {

    final CommentsListActivity activity;

    CommentsLoadMoreListener(CommentsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadComments(false);
    }
}
