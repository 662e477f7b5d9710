package com.brasatix.widget;

/** Called when PullToRefreshListView reaches its "load more" footer. */
public interface LoadMoreListener {
	void onLoadMore();
}
