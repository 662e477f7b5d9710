package com.brasatix.v1_4.input;

import com.brasatix.widget.LoadMoreListener;

/**
 * Bridges the list's pull-to-refresh gesture to a full reload of the owning page.
 */
class PullRefreshListener2 implements LoadMoreListener {
    final StatefulListPage controller;

    PullRefreshListener2(StatefulListPage controller) {
        this.controller = controller;
    }

    @Override
    public void onRefresh() {
        controller.refresh();
    }
}
