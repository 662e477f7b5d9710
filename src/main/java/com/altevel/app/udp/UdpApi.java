/*
 * Polls a UDP server until it signals new data. sendUdpSocket gzip-compresses a pipe-separated
 * device record. While udpControl is true, it sends the record, waits up to ten seconds for a
 * reply, and when the reply is exactly "1" it calls ActionSucc and stops. Any other reply, or a
 * send or receive error, sleeps udpfreq milliseconds before the next try. The loop blocks the
 * calling thread, and clearing udpControl from elsewhere takes effect only after the current wait
 * or sleep.
 */
package com.altevel.app.udp;

import android.util.Log;

import com.altevel.app.Constants;
import com.altevel.app.service.action.ActionListener;
import com.altevel.app.util.LogUtil;
import com.altevel.app.util.gzip.ZipUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * 
 * Udp长连接调用
 * 
 */
public class UdpApi {

	private static final String UDP_HAVEDATA = "1";
	private static final String LOGTAG = LogUtil.makeLogTag(UdpApi.class);
	/**
	 * A public loop flag: the constructor sets it true, and either a "1" reply or an outer
	 * exception sets it false.
	 */
	public boolean udpControl = true;
	private ActionListener listener;

	public UdpApi(ActionListener listener) {
		this.listener = listener;
		udpControl = true;
	}

	public void sendUdpSocket(UdpDeviceMsg device) {
		// Raises the poll interval to at least 5000 ms, so 3000 becomes 5000; the new value is
		// written back into the caller's device object.
		if (device.udpfreq <= 5000)
			device.udpfreq = 5000;
		try {
			InetAddress serverAddress = InetAddress
					.getByName(Constants.UDP_SERVER_IP);
			// One 100-byte buffer is reused for every reply, so a longer datagram is cut to 100
			// bytes.
			byte[] msgData = new byte[100];
			DatagramPacket serverPacket = new DatagramPacket(msgData,
					msgData.length);

			StringBuilder sb = new StringBuilder();
			// hash|protype|userid|device|platform
			sb.append(device.pushkey).append("|").append(device.productype)
					.append("|").append(device.userid).append("|")
					.append(device.deviceId).append("|").append(device.platform);
			byte[] b = ZipUtil.compress(sb.toString().getBytes(), ZipUtil.MODE_GZIP);

			Log.i(LOGTAG, "sendUdpSocket");
			while (udpControl) {
				DatagramPacket requestPacket = new DatagramPacket(b, b.length,
						serverAddress, Constants.udp_server_port);
				// A fresh socket for each attempt, closed in finally whether or not the exchange
				// succeeded.
				DatagramSocket client = new DatagramSocket();
				try {
					Log.i(LOGTAG, "send deviceId is " + device.deviceId
							+ "  thread id is " + Thread.currentThread().getId());
					client.send(requestPacket);
					client.setSoTimeout(10 * 1000);
					client.receive(serverPacket);
				} catch (Exception e) {
					Log.e(LOGTAG, e.getMessage());
					// A failed exchange still waits a full interval before retrying.
					Thread.sleep(device.udpfreq);
					continue;
				} finally {
					client.close();
				}

				String rev = new String(serverPacket.getData(), 0,
						serverPacket.getLength());
				Log.i(LOGTAG, "receive msg is " + rev);
				Log.i(LOGTAG,
						"time  : "
								+ Constants.DATE_TIME_FORMAT.format(System
										.currentTimeMillis()));
				if (UDP_HAVEDATA.equals(rev)) {
					listener.ActionSucc(rev);
					Log.i(LOGTAG,
							"interrupt thread id is "
									+ Thread.currentThread().getId());
					udpControl = false;
					break;
				} else {
					Thread.sleep(device.udpfreq);
				}
			}
		} catch (Exception e) {
			udpControl = false;
			Log.e(LOGTAG, e.getMessage(), e);
		}
	}

}
