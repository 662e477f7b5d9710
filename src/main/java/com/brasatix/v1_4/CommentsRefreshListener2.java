package com.brasatix.v1_4;

import com.brasatix.widget.LoadMoreListener;

class CommentsRefreshListener2 implements LoadMoreListener {

    final CommentsListActivity activity;

    CommentsRefreshListener2(CommentsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // Passes refresh false, so the next page is appended rather than replacing the list.
        activity.loadComments(false);
    }
}
