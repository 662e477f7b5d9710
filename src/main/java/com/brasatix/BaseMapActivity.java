/*
 * Gives map screens, built on the Baidu map library's MapActivity, the same lifecycle wiring as
 * the plain base activity. onCreate registers the exit and restart receiver and creates the
 * loading dialog, with this activity as its dismiss listener. onDestroy unregisters the receiver,
 * finish dismisses a showing dialog, and pause and resume are reported to the analytics agent.
 */
package com.brasatix;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;

import com.baidu.mapapi.MapActivity;
import com.taldatec.ui.LoadingDialog;

public abstract class BaseMapActivity extends MapActivity implements DialogInterface.OnDismissListener{
	protected BroadcastReceiver exitReceiver = new ActivityExitReceiver(this);

	public LoadingDialog loadingDialog;
	
	public void registerReceivers() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("EXIT_APPLICATION");
		filter.addAction("RESTART");
		this.registerReceiver(this.exitReceiver, filter);
	}
	
	public void dismissDialog(){
		if(loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
		
	}
	@Override
	public void finish() {
		dismissDialog();
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerReceivers();
		
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setOnDismissListener(this);  

	}
	
	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate, so the receiver does not outlive the activity.
		this.unregisterReceiver(this.exitReceiver);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
        super.onPause();
        com.analytics.agent.AnalyticsAgent.onPause(this);
	}

	@Override
	protected void onResume() {
        super.onResume();
        com.analytics.agent.AnalyticsAgent.onResume(this);
	} 

	
	
}
