/*
 * Runnable that StatefulListPage's constructor passes to runOnUiThread to show the loading view.
 */
package com.brasatix.v1_4.input;

class ShowLoadingRunnable implements Runnable {
    final StatefulListPage page;

    ShowLoadingRunnable(StatefulListPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        this.page.showLoading();
    }
}
