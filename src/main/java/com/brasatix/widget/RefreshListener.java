package com.brasatix.widget;

/** Called when the user pulls PullToRefreshListView's header down and lets go. */
public interface RefreshListener {
	void onRefresh();
}
