package com.brasatix.v1_4.input;

import android.view.View;

/**
 * Retry button tap re-runs loadNextPage with the current offset.
 */
class RetryClickListener implements View.OnClickListener {
    final StatefulListPage page;

    RetryClickListener(StatefulListPage paramStatefulListPage) {
        this.page = paramStatefulListPage;
    }

    @Override
    public void onClick(View paramView) {
        this.page.loadNextPage();
    }
}
