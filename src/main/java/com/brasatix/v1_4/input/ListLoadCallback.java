/*
 * Callback shared by every load of a StatefulListPage that turns a request's outcome into page
 * state. On success it merges the rows into items and shows the list or the empty view. On error
 * it shows a full-screen error view, or a toast when rows are already shown. It also turns
 * load-more off when a request starts and sets it again from each result.
 */
package com.brasatix.v1_4.input;

import android.content.Context;
import android.widget.Toast;

import com.taldatec.media.OAuthRequestException;
import com.brasatix.v1_4.api.ErrorHandlingCallback;
import com.brasatix.v1_4.api.TaskResult;

import java.util.ArrayList;

class ListLoadCallback extends ErrorHandlingCallback {
    final StatefulListPage page;

    ListLoadCallback(StatefulListPage page, Context context, String tag) {
        super(context, tag);
        this.page = page;
    }

    @Override
    public void onError(Throwable error) {
        // Full-screen error states are used only when nothing is on screen. OAuthRequestException
        // leads to the retry view; any other error leads to the network error view.
        if (this.page.items.size() == 0) {
            if (error instanceof OAuthRequestException)
                this.page.showRetry();
            else
                this.page.showNetworkError();
        } else if ((error instanceof OAuthRequestException))
            Toast.makeText(this.page.activity, this.page.retryMessage, Toast.LENGTH_LONG).show();
        else
            Toast.makeText(this.page.activity, this.page.retryMessage, Toast.LENGTH_LONG).show();
    }

    public void onItemsLoaded(ArrayList items) {
        // Replaces the list only when the load came from refresh. Otherwise the result is
        // appended.
        if (this.page.refreshing)
            this.page.items.clear();
        this.page.items.addAll(items);
        this.page.adapter.notifyDataSetChanged();
        if (this.page.items.size() == 0) {
            System.out.println("show no data when success");
            this.page.showEmpty();
        } else
            this.page.showContent();
    }

    @Override
    public void onSuccess(Object data) {
        onItemsLoaded((ArrayList) data);
    }

    @Override
    public void onStart() {
        this.page.listView.onRefreshComplete();
        this.page.listView.setLoadMoreEnabled(false);
    }

    @Override
    public void dispatch(TaskResult taskResult) {
        this.page.listView.onRefreshComplete();
        // Load-more follows the page's hasMorePages rule for the returned batch.
        this.page.listView.setLoadMoreEnabled(this.page.hasMorePages((ArrayList) taskResult.data));
        super.dispatch(taskResult);
    }
}
