/*
 * Adds the shared OAuth transport to the request-task chain. Each task creates a fresh HttpPost to
 * AppConfig.baseUrl in onPreExecute, then sendRequest stamps the API version and an image-quality
 * hint onto the caller's parameter map and sends it signed through the application's OAuth client.
 * checkResult gives subclasses one place to turn a nonzero result field into an ApiException.
 */
package com.brasatix.v1_4.api;

import com.brasatix.AppConfig;
import com.brasatix.BrasatixApplication;
import com.brasatix.NetworkState;
import com.brasatix.error.ApiException;
import com.taldatec.media.OAuthClient;
import com.taldatec.media.OAuthRequestException;

import java.util.Map;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiRequestTask extends BaseRequestTask {

	private OAuthClient connection;
	private Map params;
	private HttpPost post;

	public ApiRequestTask() {
		super();
		connection = BrasatixApplication.getOAuthClient();
	}

	/**
	 * Wifi maps to high and every other connected state maps to low. NotConnected throws, so the
	 * request fails before anything is sent.
	 */
	private String networkQuality (NetworkState networkState) throws OAuthRequestException {
		String result = null;

		switch (networkState) {
			case NotConnected: {
				throw new OAuthRequestException();
			} 
			case Wifi: {
				result = "high";
				break;
			}
			default: {
				result = "low";
				break;
			}
		}

		return result;
	}

	private String currentQuality () throws OAuthRequestException {
		String result = null;

		// 1 is low, 2 is high, 0 (automatic) follows the network, and any other value is high.
		switch (BrasatixApplication.getSettings().getImageClarity()) {
			case 1: {
                result = "low";
				break;
			}
			case 2: {
                result = "high";
				break;
			}
			case 0: {
				// 自动模式按网络选择，未连接时抛出异常
				NetworkState state = BrasatixApplication.currentNetworkType ();
                result = networkQuality (state);
				break;
			}
			default: {
				result = "high";
				break;
			}
		}

		return result;
	}

	protected String apiVersion () {
		return "3.3";
	}

	/**
	 * Writes into the map it is given, so ver and iqt overwrite any keys of the same name set by
	 * the caller. A throw from currentQuality stops the request before sending.
	 */
	@Override
	protected String sendRequest (Map map) throws OAuthRequestException {

		map.put ("ver", apiVersion ());
		map.put ("iqt", currentQuality());

		return connection.executeSignedWithParams (post, map, params);
	}

	/**
	 * A missing result field throws JSONException from getInt. A nonzero value becomes the
	 * ApiException code that ApiErrorHelper.errorMessage translates.
	 */
	public void checkResult (JSONObject root) throws ApiException, JSONException {
        int resultCode = root.getInt("result");
        if (resultCode != 0) {
            throw new ApiException (resultCode);
        }
	}

	@Override
	protected void onCancelled () {
		post.abort();
		super.onCancelled();
	}

	/**
	 * The post is created in AsyncTask's pre-execute step, which runs before sendRequest runs in
	 * the background.
	 */
	@Override
	protected void onPreExecute () {
		post = new HttpPost (AppConfig.baseUrl);
		super.onPreExecute();
	}
}
