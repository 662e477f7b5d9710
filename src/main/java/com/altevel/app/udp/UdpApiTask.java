/*
 * Polls a UDP server with a single socket, driven by the shared static flag Constants.udpControl.
 * sendUdpSocket builds a short key from 16 characters of the MD5 string of pushkey, productype and
 * deviceId, followed by "|userid" when a userid is present. While the flag is true, it sends the
 * key, waits up to ten seconds for a reply, and sleeps udpfreq milliseconds between tries. A "1"
 * reply clears the flag and calls ActionSucc. cancel also clears the flag, which takes effect only
 * between attempts.
 */
package com.altevel.app.udp;

import android.util.Log;

import com.altevel.app.Constants;
import com.altevel.app.service.action.ActionListener;
import com.altevel.app.util.LogUtil;
import com.altevel.app.util.SecretUtil;
import com.altevel.app.util.StringUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * 
 * Udp长连接调用
 * 
 */
public class UdpApiTask extends Thread {

	private static final String UDP_HAVEDATA = "1";
	private static final String LOGTAG = LogUtil.makeLogTag(UdpApiTask.class);

	private ActionListener listener;
	private DatagramSocket client = null;

	public UdpApiTask(ActionListener listener) {
		// Constructing a task sets the shared flag back to true, so a new task re-enables polling
		// even after an earlier cancel.
		Constants.udpControl = true;
		this.listener = listener;
	}

	/**
	 * Only logs the given thread's state; for TERMINATED it logs a restart message but restarts
	 * nothing itself.
	 */
	private void threadStatus(Thread thread) {
		State ts = thread.getState();
		switch (ts) {
		case NEW:
			Log.i(LOGTAG, "thread NEW id is " + thread.getId());
			break;
		case RUNNABLE:
			Log.i(LOGTAG, "thread RUNNABLE id is " + thread.getId());
			break;
		case WAITING:
			Log.i(LOGTAG, "thread WAITING id is " + thread.getId());
			break;
		case TIMED_WAITING:
			Log.i(LOGTAG, "thread TIMED_WAITING id is " + thread.getId());
			break;
		case BLOCKED:
			Log.i(LOGTAG, "thread blocked id is " + thread.getId());
			break;
		case TERMINATED:
			Log.i(LOGTAG, "thread destroyed .... restart runUdpHeartBeat  "
					+ thread.getId());
			break;
		}
	}

	public void cancel() {
		Constants.udpControl = false;
	}

	public void sendUdpSocket(UdpDeviceMsg device) {
		// Same clamp as the other poller: any interval at or below 5000 ms becomes 5000.
		if (device.udpfreq <= 5000)
			device.udpfreq = 5000;
		try {
			InetAddress serverAddress = InetAddress
					.getByName(Constants.UDP_SERVER_IP);
			byte[] msgData = new byte[100];
			DatagramPacket serverPacket = new DatagramPacket(msgData,
					msgData.length);
			// md5(pushkey+protype+device)[8,24][|userid]
			StringBuffer buf = new StringBuffer(device.pushkey);
			buf.append(device.productype);
			buf.append(device.deviceId);

			// For example, userid "42" yields the 16 characters taken from positions 8 to 23 of
			// the digest string plus "|42"; when StringUtils.isEmpty reports userid empty, only
			// the 16 characters are sent.
			byte[] sendByte = new StringBuilder(SecretUtil.MD5Encoder(
					buf.toString()).substring(8, 24))
					.append(StringUtils.isEmpty(device.userid) ? "" : "|"
							+ device.userid).toString().getBytes();

			Log.i(LOGTAG, "sendUdpSocket");
			// The socket and request packet are created once and reused on every attempt.
			client = new DatagramSocket();
			DatagramPacket requestPacket = new DatagramPacket(sendByte,
					sendByte.length, serverAddress, Constants.udp_server_port);

			while (Constants.udpControl) {
				try {
					Log.i(LOGTAG,
							"send deviceid is " + device.deviceId
									+ "  thread id is "
									+ Thread.currentThread().getId());
					client.send(requestPacket);
					client.setSoTimeout(10 * 1000);
					client.receive(serverPacket);
				} catch (Exception e) {
					Log.e(LOGTAG, e.getMessage(), e);
					Thread.sleep(device.udpfreq);
					continue;
				}

				String rev = new String(serverPacket.getData(), 0,
						serverPacket.getLength());
				Log.i(LOGTAG, "receive msg is :" + rev);
				Log.i(LOGTAG,
						"time  : "
								+ Constants.DATE_TIME_FORMAT.format(System
										.currentTimeMillis()));
				if (UDP_HAVEDATA.equals(rev)) {
					Log.i(LOGTAG,
							"interrupt thread id is "
									+ Thread.currentThread().getId());
					// Clearing the flag before the callback makes this the last pass, so the
					// socket is closed after ActionSucc returns.
					Constants.udpControl = false;
					if (listener != null) {
						listener.ActionSucc(rev);
					}
				} else {
					Thread.sleep(device.udpfreq);
				}
			}
			client.close();
		} catch (Exception e) {
			// Failures outside the per-attempt try, such as host lookup, building the key or an
			// interrupted sleep, land here and leave the flag false.
			Constants.udpControl = false;
			Log.e(LOGTAG, e.getMessage(), e);
		}
	}

}
