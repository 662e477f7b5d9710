/*
 * Pull-to-refresh handler; it reloads the page from offset 0 and replaces its items.
 */
package com.brasatix.v1_4.input;

import com.brasatix.widget.RefreshListener;

class PullRefreshListener implements RefreshListener {
    final StatefulListPage page;

    PullRefreshListener(StatefulListPage page) {
        this.page = page;
    }

    @Override
    public void onRefresh() {
        this.page.refresh();
    }
}
