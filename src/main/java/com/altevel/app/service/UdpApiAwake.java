/*
 * Sends UDP heartbeats to the push server and reports when it has data. The constructor builds the
 * packet and socket once. Each sendUdpSocket call sends the packet and waits up to 10 seconds for
 * a reply, calling the listener only on the reply "1". close frees the socket.
 */
package com.altevel.app.service;

import android.util.Log;

import com.altevel.app.Constants;
import com.altevel.app.service.action.ActionListener;
import com.altevel.app.udp.UdpDeviceMsg;
import com.altevel.app.util.HexCodec;
import com.altevel.app.util.SecretUtil;
import com.altevel.app.util.StringUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class UdpApiAwake {
	private DatagramSocket client;
	private DatagramPacket sendPacket, recvPacket;
	private String sReturn;
	private UdpDeviceMsg udpDevice;
	
	private static final String UDP_HAVEDATA = "1";

	/** 通知调用端在方法走完后的处理 */
	private ActionListener listener;
	final CommuniateAlarmService service;

	
	public UdpApiAwake(CommuniateAlarmService owner,
			ActionListener listener, UdpDeviceMsg udpDevice) {
		client = null;
		sendPacket = null;
		recvPacket = null;
		service = owner;
		// Turns the shared heartbeat loop switch back on each time a new instance is built.
		Constants.udpControl = true;
		this.listener = listener;
		this.udpDevice = udpDevice;

		try {
			InetAddress host = InetAddress.getByName(Constants.UDP_SERVER_IP);

			// 接收服务器返回的数据包
			byte[] data = new byte[100];
			// A reply longer than 100 bytes is cut to its first 100.
			recvPacket = new DatagramPacket(data, data.length);

			String keySource = new StringBuffer(udpDevice.pushkey).append(udpDevice.productype).append(udpDevice.deviceId).toString();
			// Takes the middle 16 of the MD5's 32 hex digits, positions 8 to 23, as the key.
			String key = SecretUtil.MD5Encoder(keySource).substring(8, 24);
			

			String userId = StringUtils.isEmpty(udpDevice.userid) ? "" : "|" + udpDevice.userid;
			// 生成指定模式的数据包
			
			byte[] pk  = HexCodec.hexDecode(key);
			byte[] userIdBytes = userId.getBytes();
			// The packet is the decoded key bytes followed by the user id bytes: if pk has 8 bytes
			// and userid is "42", userId is "|42" and the packet is 8 + 3 = 11 bytes.
			byte[] packetData = new byte[pk.length + userIdBytes.length];
			for (int i = 0; i < packetData.length; i++) {
				if (i < pk.length) {
					packetData[i] = pk[i];
				} else {
					packetData[i] = userIdBytes[i - pk.length];
				}
			}
			
			Log.i(CommuniateAlarmService.LOGTAG,"sendUdpSocket byte length is "+packetData.length);

			// 发送数据包
			client = new DatagramSocket();
			sendPacket = new DatagramPacket(packetData, packetData.length, host,
					Constants.udp_server_port);

		} catch (Exception e) {
			Log.e(CommuniateAlarmService.LOGTAG, e.getMessage(), e);

		}
	}

	public void sendUdpSocket() {
		Log.i(CommuniateAlarmService.LOGTAG, "send deviceid is " + udpDevice.deviceId + "  thread id is " + Thread.currentThread().getId());
		try {
			client.send(sendPacket);
			// The timeout has to be set before receive; with no reply in 10 seconds receive
			// throws, and the catch only logs it.
			client.setSoTimeout(10 * 1000);
			client.receive(recvPacket);
			
			sReturn = new String(recvPacket.getData(), 0,recvPacket.getLength());
			Log.i(CommuniateAlarmService.LOGTAG,"receive msg is :" +sReturn);
			Log.i(CommuniateAlarmService.LOGTAG, "time  : "+ Constants.DATE_TIME_FORMAT.format(System.currentTimeMillis()));
			if(UDP_HAVEDATA.equals(sReturn)){
				Log.i(CommuniateAlarmService.LOGTAG, "receive udp msg " + Thread.currentThread().getId());
				if(listener != null){
					listener.ActionSucc(sReturn);
				}
			}
		} catch (Exception e) {
			Log.e(CommuniateAlarmService.LOGTAG, e.getMessage(), e);
			
		}

	}

	/** Closes the heartbeat socket; called when the service replaces or drops this object. */
	public void close() {
		if (client != null) {
			client.close();
		}
	}
}
