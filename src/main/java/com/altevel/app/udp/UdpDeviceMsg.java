/*
 * A serializable bundle of one device's push identity and settings. The HTTP actions read its
 * identity fields plus ctimes, allow and soundtype. The UDP pollers read its identity fields and
 * udpfreq, and they raise udpfreq in place to at least 5000. All fields are public and none is
 * validated.
 */
package com.altevel.app.udp;

import java.io.Serializable;

/**
 * 
 * Udp设备和配置信息
 * 
 */
public class UdpDeviceMsg implements Serializable {

	private static final long serialVersionUID = 977128869255323299L;

	public String productype;
	public String userid;
	public String pushkey;
	public String deviceId;
	public int udpfreq;
	public int followTime;// 拉取更新时间
	public String platform;
	public int rId;
	public String notifyTitle;
	public int soundtype;
	public int ctimes;
	public int allow;

	public UdpDeviceMsg() {
	}

	
	public UdpDeviceMsg(String productype, String userid, String pushkey,
			String deviceId, int udpfreq, int followTime, String platform,
			int rId, String notifyTitle, int soundtype, int ctimes, int allow) {
		super();
		this.productype = productype;
		this.userid = userid;
		this.pushkey = pushkey;
		this.deviceId = deviceId;
		this.udpfreq = udpfreq;
		this.followTime = followTime;
		this.platform = platform;
		this.rId = rId;
		this.notifyTitle = notifyTitle;
		this.soundtype = soundtype;
		this.ctimes = ctimes;
		this.allow = allow;
	}
}
