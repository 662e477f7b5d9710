/*
 * Performs the xAuth login. performRequest takes a mode, a user name and a password, builds xAuth
 * parameters with the shared OAuth client and posts them to the token URL set in prepareRequest.
 * onResult either toasts a message chosen by the server's error description, or reads the
 * form-encoded reply and saves the token and secret on the client and the password and both tokens
 * in the settings. Observers get "0" after a successful parse and null in every other case.
 */
package com.brasatix.api;

import android.widget.Toast;

import com.taldatec.media.OAuthClient;
import com.taldatec.media.OAuthRequestException;
import com.taldatec.media.OAuthServerException;
import com.brasatix.AppConfig;
import com.brasatix.BrasatixApplication;

import org.apache.http.client.methods.HttpPost;

public class LoginRequest extends ApiRequest {

	private String username;

	private String password;

	private String mode;

	@Override
	public void onResult(Object result) {

		String next = null;
		if (result != null) {
			if (result instanceof OAuthServerException) {
				OAuthServerException mResult = (OAuthServerException) result;
				String code = mResult.getDescription();
				System.out.println("mResult" + code);
				if("221".equals(code)){
					Toast.makeText(BrasatixApplication.getAppContext(), "密码错误。", Toast.LENGTH_SHORT).show();
				}else if("220".equals(code)){
					Toast.makeText(BrasatixApplication.getAppContext(), "登录失败，帐号不存在。", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(BrasatixApplication.getAppContext(), "登录失败。", Toast.LENGTH_SHORT).show();
				}
			} else {
				try {
					// For example, "oauth_token=a&oauth_token_secret=b" splits into two pairs: the
					// first sets the access token and the second the secret. The settings are
					// rewritten after every pair, so after the last pair they match the client.
					String[] params = result.toString().split("&");
					for (int i = 0 ; i < params.length ; i++) {
						String[] pair = params[i].split("=");
						if ("oauth_token".equals(pair[0])) {
							// 处理oauthtoken的
							System.out.println("oauth token set at LoginAccesser.onFinish");
							BrasatixApplication.getOAuthClient().setAccessToken(pair[1]);
						} else if ("oauth_token_secret".equals(pair[0])) {
							  BrasatixApplication.getOAuthClient().setTokenSecret(pair[1]);
							}
							BrasatixApplication.getSettings().setPassword(password);
							BrasatixApplication.getSettings().setMopXauthToken(
							BrasatixApplication.getOAuthClient().getAccessToken());
							BrasatixApplication.getSettings().setMopXauthTokenSecret(
							BrasatixApplication.getOAuthClient().getTokenSecret());
					}
					
					next = "0";
				}catch(Exception e){
					e.printStackTrace();
					this.onError();
				}

			}
		}
		super.onResult(next);
	}

	@Override
	public void onError() {
		Toast.makeText(BrasatixApplication.getAppContext(), "登录失败。", Toast.LENGTH_SHORT).show();
	}

	@Override
	public Object performRequest(Object... params) {
		
		// Arguments are read by position and need at least three non-null values. The password is
		// kept in a field so that onResult can save it.
		mode = params[0].toString();
		username = params[1].toString();
		password = params[2].toString();
		
		OAuthClient mOAuthClient = BrasatixApplication.getOAuthClient();
		Object result = null;
		try {
			result = mOAuthClient.executeSigned(task.request,
					mOAuthClient.buildXAuthParams(mode, username, password));
		} catch (OAuthServerException e) {
			// Returning the exception lets onResult choose a message from its description. A
			// request error leaves null, which onResult passes on without a toast.
			result = e;  
		} catch (OAuthRequestException e) {
			// 请求错误。
		}
		return result;
	}

	@Override
	public void prepareRequest() {
		task.request = new HttpPost(AppConfig.tokenUrl);
	}

}
