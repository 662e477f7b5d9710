/*
 * Base for signed API calls: the constructor makes each request its own listener, so the task
 * started by executeRequest calls prepareRequest, performRequest and onResult on it. When offline,
 * no task starts; a toast is shown and null is reported. performRequest posts the parameter map
 * with ver set to 3.3 through the shared OAuth client. onResult passes results to Observers,
 * except OAuthServerException ones.
 */
package com.brasatix.api;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.taldatec.media.OAuthClient;
import com.taldatec.media.OAuthRequestException;
import com.taldatec.media.OAuthServerException;
import com.brasatix.AppConfig;
import com.brasatix.BrasatixApplication;

import java.util.HashMap;

import org.apache.http.client.methods.HttpPost;

/**
 * 
 * @Description: api 请求基类
 */
public class ApiRequest extends BaseRequest implements DialogInterface.OnDismissListener, RequestListener {

	
	public ApiRequest(){
		setListener(this);
	}
	
	private static final boolean debug = AppConfig.logEnabled;

	@Override
	public void onResult(Object result) {
		
		if (result instanceof OAuthServerException) {
			// 服务端错误不通知观察者
		} else {
			setChanged();
			notifyObservers(result);
		}
	}
	
	@Override
	public void executeRequest(Object... params) {
		ConnectivityManager cm = (ConnectivityManager) BrasatixApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		
		if( info!=null && info.isAvailable() ){		
			super.executeRequest(params);
			}
		else{
			Toast.makeText(BrasatixApplication.appContext, "当前的网络不可用，请开启网络", Toast.LENGTH_SHORT)
			.show();
			onResult(null);
		}
		
	}
	
	@Override
	public Object performRequest(Object... param) {
		OAuthClient client = BrasatixApplication.getOAuthClient();
		Object result = null;

		HashMap<String, Object> params = null;
		HashMap<String,String> extraParams = null;
		// One argument is the API parameter map, and a second, optional one is passed on as extra
		// string parameters. Any other count returns null without sending a request.
		if(param.length == 1) {
			params = (HashMap<String,Object>) param[0];
		} else if(param.length == 2) {
			params = (HashMap<String,Object>) param[0];
			extraParams = (HashMap<String,String>) param[1];
		} else {
			if(AppConfig.logEnabled) {
				Log.e(this.getClass().getCanonicalName(), "will not request , params is illegality");
			}
			return result;
		}
		params.put("ver", "3.3");
		try {
			result = client.executeSignedWithParams(this.task.request, params,extraParams);
		} catch (OAuthServerException e) {
			e.printStackTrace();
			// Code 410012 resets the stored authorisation and broadcasts RESTART, which the base
			// activities listen for. Returning the exception makes onResult hold it back from
			// Observers. Any other failure leaves the result null.
			if(e.getCode() == 410012 ){
				// 410012: 授权失效，重置授权并广播重启
				BrasatixApplication.resetOAuth();
				BrasatixApplication.getAppContext().sendBroadcast(new Intent("RESTART"));
				result = e;
			}
		}catch (OAuthRequestException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	@Override
	public void onError() {
		// 弹出提示
		Toast.makeText(BrasatixApplication.appContext, "请求数据失败，请重试。", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void prepareRequest() {
		task.request = new HttpPost(AppConfig.baseUrl);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Needs a task started by executeRequest, because task is null before that.
		task.request.abort();
		dialog.dismiss();
		super.cancelRequest();
	}

	
}
