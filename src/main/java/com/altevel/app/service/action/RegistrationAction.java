/*
 * Registers a device with the server. execute sends a device.register query built from the
 * UdpDeviceMsg, which includes its ctimes, allow and soundtype settings alongside the identity
 * fields. A non-empty UTF-8 response goes to ActionSucc. A missing connection, missing data, an
 * exception or an empty body each lead to ActionFail, and every path that reaches the listener
 * first sets isEnd to true.
 */
package com.altevel.app.service.action;

import android.content.Context;
import android.util.Log;

import com.altevel.app.Constants;
import com.altevel.app.http.HttpApiImpl;
import com.altevel.app.udp.UdpDeviceMsg;

import java.io.IOException;
import java.net.MalformedURLException;

/**
 * 设备在服务端注册请求
 *
 */
public class RegistrationAction extends Action {
	
	private UdpDeviceMsg device;

	public RegistrationAction(Context context,ActionListener listener) {
		super(context,listener);
	}


	@Override
	public void execute(Object... params) {
		// An empty argument list returns silently: neither callback fires and isEnd remains false.
		if(params.length == 0){
			return ;
		}
		this.device = (UdpDeviceMsg)params[0];
		
		HttpApiImpl api = new HttpApiImpl();
		String result = null;
		try {
			//protype,userid,pushkey,device,platform,ctimes,allow,sound
			StringBuilder urlBuilder = new StringBuilder(String.valueOf(Constants.HTTP_POLL_URL));
			urlBuilder.append("?method=device.register");
			urlBuilder.append("&protype=").append(device.productype);
			urlBuilder.append("&userid=").append(device.userid);
			urlBuilder.append("&pushkey=").append(device.pushkey);
			urlBuilder.append("&device=").append(device.deviceId);
			urlBuilder.append("&platform=").append(device.platform);
			urlBuilder.append("&ctimes=").append(device.ctimes);
			urlBuilder.append("&allow=").append(device.allow);
			urlBuilder.append("&sound=").append(device.soundtype);
			
			conn = api.getConnection(urlBuilder.toString());
			Log.e("", "RegistrationAction start:" + conn);
			if(conn == null){
				isEnd = true;
				if (mActionListener != null) {
					mActionListener.ActionFail();
			    }
				return ;
			}
			
			// No read timeout is set here, so the download uses whatever settings the connection
			// from HttpApiImpl already has.
			byte[] data = api.download(conn);
			if(data == null){
				isEnd = true;
				if (mActionListener != null) {
					mActionListener.ActionFail();
			    }
				return ;
			}
			result = new String(data, "UTF-8");
			
		} catch (MalformedURLException e) {
			// Exceptions are only printed, and result stays null, so the check below calls
			// ActionFail.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	    if (result != null && result.length() > 0) {
	    	isEnd = true;
	    	Log.e("", "device.register:" + result);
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
	  // conn is set only after execute opens it, so cancelling before that does nothing.
	  if(conn != null){
		  conn.disconnect();
	  }
   }

}
