package com.brasatix;

/**
 * A tab list that the tab host can ask to reload (UserOrderHomePageActivity.onRefresh).
 */
interface TabRefresher {
    void refresh();
}
