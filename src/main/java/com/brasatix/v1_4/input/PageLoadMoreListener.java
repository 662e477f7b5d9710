package com.brasatix.v1_4.input;

import com.brasatix.widget.LoadMoreListener;

/**
 * Bridges the list's load-more footer to the page's loadNextPage(), which appends the next page.
 */
class PageLoadMoreListener implements LoadMoreListener {
    final StatefulListPage controller;

    PageLoadMoreListener(StatefulListPage controller) {
        this.controller = controller;
    }

    @Override
    public void onLoadMore() {
        controller.loadNextPage();
    }
}
