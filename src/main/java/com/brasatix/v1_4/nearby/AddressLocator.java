/*
 * Drives an address bar made of a spinner view, a text view and a refresh button through three
 * states: loading, ok and error. showLocating and refresh enter loading and post a
 * LocationTimeoutTask on the text view for 15 seconds. A later showAddress, fed by a broadcast
 * intent or the stored geocoder result, moves to ok; if the task fires while still loading,
 * showLocateError moves to error. Both end states close the progress dialog when one is open.
 */
package com.brasatix.v1_4.nearby;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.MKGeocoderAddressComponent;
import com.brasatix.BrasatixApplication;

public class AddressLocator {

    /**
     * Read by LocationTimeoutTask to decide whether the timeout still applies.
     */
    LocationState state = LocationState.loading;

    private Context context;
    private ProgressDialog progressDialog;
    private View locatingView;
    private TextView addressText;
    private View refreshButton;

    public AddressLocator(Context context, View locatingView, TextView addressText, View refreshButton) {
        this.context = context;
        this.locatingView = locatingView;
        this.addressText = addressText;
        this.refreshButton = refreshButton;
    }

    public void showLocating() {
        locatingView.setVisibility(View.VISIBLE);
        addressText.setText("小Mo正在定位...");
        refreshButton.setVisibility(View.INVISIBLE);

        // The pending task is not removed when an address arrives; it checks state instead, so it
        // has no effect once state has left loading.
        this.addressText.postDelayed(new LocationTimeoutTask(AddressLocator.this), 15 * 1000);
        this.state = LocationState.loading;
    }

    public void handleAddressIntent(Intent intent) {
        this.showAddress(intent.getStringExtra("district"), intent.getStringExtra("street"));
    }

    /**
     * Null parts become empty strings so the label never shows the word null; with district "A"
     * and street null the label ends in "A".
     */
    public void showAddress(String district, String street) {
        if (district == null) {
            district = "";
        }

        if (street == null) {
            street = "";
        }

        addressText.setText("当前: " + district + street);
        locatingView.setVisibility(View.GONE);
        refreshButton.setVisibility(View.VISIBLE);
        this.state = LocationState.ok;

        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * With dialog true a progress dialog also opens. The location request is only sent when
     * storage reports it can request one; otherwise loading ends only through an incoming address
     * or the timeout.
     */
    public void refresh(boolean dialog) {
        this.showLocating();

        if (dialog)
            this.showLocatingDialog();

        if (BrasatixApplication.getStorage().canRequestLocation()) {
            BrasatixApplication.getStorage().requestLocation();
        }
    }

    public void showLocateError() {
        this.addressText.setText("无法获取当前位置");
        this.locatingView.setVisibility(View.GONE);
        this.refreshButton.setVisibility(View.VISIBLE);
        this.state = LocationState.error;

        // The toast only appears when a dialog was open, so a failed silent refresh changes just
        // the label.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            Toast.makeText(this.context, "无法获取当前位置", Toast.LENGTH_LONG).show();
        }
    }

    public void showLocatingDialog() {
        this.showLocating();

        this.progressDialog = new ProgressDialog(this.context);
        this.progressDialog.setMessage("正在获取位置信息, 请稍候...");
        this.progressDialog.show();
    }

    public void showCachedAddress() {
        // Expects a stored component; both activities check getAddressComponent for null before
        // calling this.
        MKGeocoderAddressComponent geocoderComponent = BrasatixApplication.getStorage().getAddressComponent();
        this.showAddress(geocoderComponent.district, geocoderComponent.street);
    }
}
