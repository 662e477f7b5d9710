/*
 * Receives the merchant list for the merchant list activity and installs it there. On success it
 * replaces the activity's merchants, builds a new adapter sized with the activity's discount
 * dimensions, wires the list view and shows it. An OAuthRequestException shows the network error
 * view; other failures show the no-data view.
 */
package com.brasatix.v1_4;

import android.content.Context;

import com.taldatec.media.OAuthRequestException;
import com.brasatix.adapter.MerchantListAdapter;
import com.brasatix.v1_4.api.ErrorHandlingCallback;
import com.brasatix.v1_4.api.TaskResult;

import java.util.ArrayList;

class MerchantListLoadTask extends ErrorHandlingCallback<ArrayList> {

    final MerchantListForProActivity activity;

    MerchantListLoadTask(MerchantListForProActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showNoData();
    }

    @Override
    public void dispatch(TaskResult<ArrayList> taskResult) {
        super.dispatch(taskResult);
    }

    @Override
    public void onSuccess(ArrayList data) {
        onMerchantsLoaded(data);
    }

    @Override
    public void onError(Throwable ex) {
        if (ex instanceof OAuthRequestException) {
            activity.showNetworkError();
        } else {

            activity.showNoData();
        }
    }

    public void onMerchantsLoaded(ArrayList merchants) {
        // Each success replaces the list object and creates a new adapter instead of updating the
        // old one.
        activity.merchants = merchants;
        activity.adapter = new MerchantListAdapter(activity, activity.merchants,
                activity.discountHeight, activity.discountWidth);
        activity.listView.setAdapter(activity.adapter);
        // The item click listener is given this task, not the activity.
        activity.listView.setOnItemClickListener(new MerchantItemClickListener(this));
        activity.showList();
    }
}
