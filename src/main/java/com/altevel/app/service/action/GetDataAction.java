/*
 * Fetches pending push news for one device. execute builds a query URL from the UdpDeviceMsg's
 * identity fields and downloads the body over HTTP on the caller's thread. It passes a non-empty
 * UTF-8 string to ActionSucc and calls ActionFail for any other outcome, setting isEnd on each
 * path that reaches the listener. cancel disconnects the connection that execute stored in conn.
 */
package com.altevel.app.service.action;

import android.content.Context;
import android.util.Log;

import com.altevel.app.Constants;
import com.altevel.app.http.HttpApiImpl;
import com.altevel.app.udp.UdpDeviceMsg;

import java.io.IOException;
import java.net.MalformedURLException;

public class GetDataAction extends Action {

	private UdpDeviceMsg device;

	public GetDataAction(Context context, ActionListener listener) {
		super(context, listener);
	}

	@Override
	public void execute(Object... params) {
		// With no arguments it returns without any callback, and isEnd stays false.
		if (params.length == 0)
		{
			return;
		}
		
		// Only the first argument is used, and it must be a UdpDeviceMsg or the cast throws.
		device = (UdpDeviceMsg) params[0];
		HttpApiImpl api = new HttpApiImpl();

		String result = null;
		try {
			StringBuilder urlBuilder = new StringBuilder(
					String.valueOf(Constants.HTTP_POLL_URL));
			urlBuilder.append("?method=push.news.get");
			urlBuilder.append("&protype=").append(device.productype);
			urlBuilder.append("&userid=").append(device.userid);
			urlBuilder.append("&pushkey=").append(device.pushkey);
			urlBuilder.append("&device=").append(device.deviceId);
			urlBuilder.append("&platform=").append(device.platform);
			conn = api.getConnection(urlBuilder.toString());
			if (conn == null) {
				isEnd = true;
				if (mActionListener != null) {
					mActionListener.ActionFail();
				}
				return ;
			}

			// The 15-second read timeout keeps a stalled read from blocking execute without limit.
			conn.setReadTimeout(15 * 1000);
			byte[] data = api.download(conn);
			if (data == null){
				isEnd = true;
				if (mActionListener != null) {
					mActionListener.ActionFail();
				}
				return ;
			}
			result = new String(data, "UTF-8");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A malformed URL or an I/O error is only printed and leaves result null, so this check
		// reports failure; an empty body fails the same way.
		if (result != null && result.length() > 0) {
			isEnd = true;
			Log.e("", "android.news.get:" + result);
			if (mActionListener != null) {
				mActionListener.ActionSucc(result);
			}
		}else{
			isEnd = true;
			if (mActionListener != null) {
				mActionListener.ActionFail();
			}
		}

	}

	@Override
	public void cancel() {
		if (conn != null) {
			conn.disconnect();
		}

	}

}
