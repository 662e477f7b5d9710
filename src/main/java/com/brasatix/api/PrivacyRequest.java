/*
 * Requests the user's privacy value with method user.privacy.get. When the reply's result is 0,
 * onResult takes the privacy field, DES-decrypts it with the OAuth token secret as key, decodes it
 * as UTF-8 and rearranges it with reorderString. A non-null outcome is stored as the application's
 * account and passed to Observers; any failure passes null.
 */
package com.brasatix.api;

import android.util.Log;
import android.widget.Toast;

import com.taldatec.download.DESCrypto;
import com.brasatix.AppConfig;
import com.brasatix.BrasatixApplication;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivacyRequest extends AbstractRequest {
	
	/**
	 * Odd 1-based positions hold single-digit indexes and even positions form a lookup table, and
	 * each index picks one table character. For example, "1a0b" gives indexes "10" and table "ab",
	 * so the result is "ba". A non-digit index, an index past the table or a null input returns
	 * null.
	 */
	private String reorderString(String pairs) {
		try {
			int len = pairs.length();
			StringBuilder table = new StringBuilder();
			StringBuilder indexes = new StringBuilder();
			for (int i = 1; i <= len; ++i) {
				if (i % 2 == 0) {
					table.append(pairs.charAt(i - 1));
				} else {
					indexes.append(pairs.charAt(i - 1));
				}
			}
			StringBuilder privacy = new StringBuilder();
			for (int i = 0; i < indexes.length(); ++i) {
				privacy.append(table.charAt(Integer.parseInt(new Character(indexes
						.charAt(i)).toString())));
			}

			return privacy.toString();
		} catch (Exception e) {
			return null;
		}
	}
	
	@Override
	public void onError() {
		Toast.makeText(BrasatixApplication.appContext, "获取身份信息失败，请重试。", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResult(Object result) {
		
		if(result == null){
			super.onResult(null);
			return;
		}
		
		String privacy = null;
		try {
			JSONObject jo = new JSONObject(result.toString());
			
			JSONObject res = jo.getJSONObject("mocube_response");
			if (res.getInt("result") == 0) {
				String crypedText = res.getString("privacy");
				byte[] b = DESCrypto.decryptString(BrasatixApplication.getOAuthClient().getTokenSecret(), crypedText);
				if (b != null) {
					crypedText = new String(b, "utf-8");
					privacy = reorderString(crypedText);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			// impossible.
			e.printStackTrace();
		}
		
		if (privacy != null) {
			if(AppConfig.logEnabled){
				Log.d("UserPrivacyAccesser", "Privacy: " + privacy);
			}
			BrasatixApplication.setAccount(privacy);
			super.onResult(privacy);
		} else {
			super.onResult(null);
		}
		
		
	}
	
	public void requestPrivacy() {
		HashMap<String,Object> params = new HashMap<String,Object>();
		params.put("method", "user.privacy.get");

		super.executeRequest(params);
	}
}
