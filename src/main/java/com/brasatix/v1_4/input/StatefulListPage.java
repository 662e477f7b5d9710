/*
 * Base for a paged list screen that keeps the loaded rows in items and shows exactly one of five
 * views: the list, loading, empty, network error or retry. Subclasses supply startLoad and
 * bindItem. loadNextPage, refresh and reload call startLoad with the shared ListLoadCallback,
 * which merges results into items, refreshes the adapter and picks the view. The refreshing flag,
 * set before each startLoad, tells the callback whether to replace the items or append to them.
 */
package com.brasatix.v1_4.input;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.brasatix.R;
import com.brasatix.v1_4.animation.RotateLoadingAnimation;
import com.brasatix.v1_4.api.ErrorHandlingCallback;
import com.brasatix.v1_4.api.ResultCallback;
import com.brasatix.widget.PullToRefreshListView;

import java.util.ArrayList;

public abstract class StatefulListPage {
    private View networkErrorView;
    private View loadingView;
    BaseAdapter adapter;

    /**
     * Shared with StatefulListAdapter and ListLoadCallback; getItems returns this same list.
     */
    ArrayList items = new ArrayList();
    private String loadingMessage;
    private String emptyMessage;
    private String networkErrorMessage;
    String retryMessage;
    protected Activity activity;
    PullToRefreshListView listView;
    private View emptyView;
    private View retryView;
    AdapterView.OnItemClickListener itemClickListener;
    /**
     * Set by refresh and cleared by loadNextPage; ListLoadCallback reads it when results arrive.
     */
    boolean refreshing;
    private RotateLoadingAnimation loadingAnimation;
    private ErrorHandlingCallback loadCallback;
    int itemLayoutRes;

    public StatefulListPage(Activity activity, PullToRefreshListView listView,
            View loadingView, View emptyView, View networkErrorView, View retryView,
            int itemLayoutRes) {
        this.adapter = new StatefulListAdapter(this);
        this.activity = activity;
        this.loadCallback = new ListLoadCallback(this, activity, "暂时不能获取商户数据, 请稍后再试");
        this.itemLayoutRes = itemLayoutRes;
        this.listView = listView;
        this.loadingView = loadingView;
        this.emptyView = emptyView;
        this.networkErrorView = networkErrorView;
        this.retryView = retryView;
        // retryView must be non-null. A layout without a btn_retry button simply gets no retry
        // handler.
        Button retryButton = (Button) retryView.findViewById(R.id.btn_retry);
        if (retryButton != null) {
            retryButton.setOnClickListener(new RetryClickListener(this));
        }
        // Only shows the loading view; no request starts until loadNextPage, refresh or reload is
        // called.
        activity.runOnUiThread(new ShowLoadingRunnable(this));
        this.listView.setOnRefreshListener(new PullRefreshListener(this));
        this.listView.setOnLoadListener(new PageLoadMoreListener(this));
        this.listView.setOnItemClickListener(new ItemClickForwarder(this));
        this.listView.setAdapter(adapter);
    }   

    /**
     * A null or empty message keeps the layout's own text, and views without an R.id.text child
     * are left alone.
     */
    private void setTextIfNotEmpty(View view, String text) {
        if ((text != null) && (text.length() != 0)) {
            TextView textView = (TextView) view.findViewById(R.id.text);
            if (textView != null)
                textView.setText(text);
        }
    }

    /**
     * Indexes straight into items; a position out of range throws.
     */
    public Object getItem(int position) {
        return items.get(position);
    }

    public abstract void bindItem(View view, Object item);

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    protected abstract void startLoad(ResultCallback callback, int offset);

    /**
     * Treats a full batch as a sign that more pages exist: 10 or more rows gives true, while 7
     * rows or null gives false. Subclasses may override this rule.
     */
    protected boolean hasMorePages(ArrayList batch) {
        boolean hasMore;
        if ((batch != null) && (batch.size() >= 10))
            hasMore = true;
        else
            hasMore = false;
        return hasMore;
    }

    public void setLoadingMessage(String message) {
        loadingMessage = message;
    }

    public void setNetworkErrorMessage(String message) {
        networkErrorMessage = message;
    }

    public void showContent() {
        listView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        this.networkErrorView.setVisibility(View.GONE);
        this.retryView.setVisibility(View.GONE);
        if (loadingAnimation != null)
            loadingAnimation.cancel();
    }

    public void setEmptyMessage(String message) {
        emptyMessage = message;
    }

    public void showLoading() {
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        this.networkErrorView.setVisibility(View.GONE);
        this.retryView.setVisibility(View.GONE);
        // A new animation is created each time and kept so the other show methods can cancel it.
        this.loadingAnimation = new RotateLoadingAnimation(activity);
        loadingView.findViewById(R.id.load).startAnimation(this.loadingAnimation);
        setTextIfNotEmpty(loadingView, loadingMessage);
    }

    public void setRetryMessage(String message) {
        retryMessage = message;
    }

    public void showEmpty() {
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        this.networkErrorView.setVisibility(View.GONE);
        this.retryView.setVisibility(View.GONE);
        if (loadingAnimation != null)
            loadingAnimation.cancel();
        setTextIfNotEmpty(emptyView, emptyMessage);
    }

    public void showNetworkError() {
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        this.networkErrorView.setVisibility(View.VISIBLE);
        this.retryView.setVisibility(View.GONE);
        if (loadingAnimation != null)
            loadingAnimation.cancel();
        setTextIfNotEmpty(this.networkErrorView, networkErrorMessage);
    }

    public void showRetry() {
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        this.networkErrorView.setVisibility(View.GONE);
        this.retryView.setVisibility(View.VISIBLE);
        if (loadingAnimation != null)
            loadingAnimation.cancel();
        setTextIfNotEmpty(this.retryView, retryMessage);
    }

    public void loadNextPage() {
        refreshing = false;
        // The full-screen loading view appears only on a first load. When rows already exist, they
        // stay visible while the next page loads.
        if (this.items.size() == 0) {
            showLoading();
        }
        // The offset is the number of rows already loaded; for example, 20 rows gives offset 20.
        startLoad(loadCallback, this.items.size());
    }

    public void refresh() {
        refreshing = true;
        // Offset 0 with refreshing set, so the callback replaces items with the first page.
        startLoad(loadCallback, 0);
    }

    public void reload() {
        // Clearing first makes loadNextPage show the loading view and request from offset 0. The
        // adapter is not notified until the result arrives.
        items.clear();
        loadNextPage();
    }

    public ArrayList getItems() {
        return items;
    }
}
