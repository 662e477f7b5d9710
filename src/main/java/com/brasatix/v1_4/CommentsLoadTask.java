/*
 * Receives one comment page for the comments list activity and applies it to the activity's shared
 * comments list, adapter and list view. onStart and dispatch set the list view's loading and
 * has-more state before the base callback handles the result. Success either replaces (refresh) or
 * extends the comments, then picks the empty view or the list. Failures choose a network or
 * generic error view by exception type.
 */
package com.brasatix.v1_4;

import android.content.Context;

import com.taldatec.media.OAuthRequestException;
import com.brasatix.v1_4.api.ErrorHandlingCallback;
import com.brasatix.v1_4.api.TaskResult;

import java.util.ArrayList;

class CommentsLoadTask extends ErrorHandlingCallback<ArrayList> {

    final CommentsListActivity activity;
    final boolean refresh;

    CommentsLoadTask(CommentsListActivity activity, Context context, String tag, boolean refresh) {
        super(context, tag);
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onStart() {
        if (refresh) {
            activity.listView.onLoadComplete();
        } else {
            // A load-more clears hasMore until dispatch sets it again from the size of the
            // returned page.
            activity.listView.setHasMore(false);
        }
        super.onStart();
    }

    @Override
    public void dispatch(TaskResult<ArrayList> taskResult) {
        activity.listView.onLoadComplete();
        ArrayList data = taskResult.data;
        // a full page of 10 means more comments may follow
        boolean hasMore = data != null ? data.size() == 10 : false;
        // With 10 rows hasMore is true; 7 rows or null data leave it false.
        activity.listView.setHasMore(hasMore);
        super.dispatch(taskResult);
    }

    @Override
    public void onSuccess(ArrayList data) {
        onCommentsLoaded(data);
    }

    /**
     * Example: holding 20 comments and receiving 10, a refresh leaves 10 and a load-more leaves
     * 30; an empty refresh leaves 0 and shows the no-data view.
     */
    public void onCommentsLoaded(ArrayList result) {
        if (refresh) {
            activity.comments.clear();
        }
        activity.comments.addAll(result);
        activity.adapter.notifyDataSetChanged();
        if (activity.comments.size() == 0) {
            activity.showNoData();
        } else {
            activity.showList();
        }
    }

    @Override
    public void onError(Throwable ex) {
        if (ex instanceof OAuthRequestException) {
            activity.showNetworkError();
        } else {
            activity.showError();
        }
    }
}
