package com.brasatix.v1_4.input;

import android.view.View;

/**
 * Retry button tap re-runs loadNextPage with the current offset.
 */
class RetryClickListener implements View.OnClickListener {
    final StatefulListPage page;

    RetryClickListener(StatefulListPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        this.page.loadNextPage();
    }
}
