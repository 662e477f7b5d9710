package com.altevel.app;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Push server addresses and shared push state. The addresses point at this machine (loopback)
 * and are plain static fields, so a test can point them at servers on free ports before the
 * service starts. UDP_SERVER_IP is an IP literal: the heartbeat socket is built on the main
 * thread, where a name lookup is not allowed.
 */
public class Constants {

	/** UDP heartbeat server: an IP literal. */
	public static String UDP_SERVER_IP = "127.0.0.1";
	public static int udp_server_port = 9300;

	/** HTTP push API; callers append "?method=...", so it holds no query string. */
	public static String HTTP_POLL_URL = "http://127.0.0.1:9301/mopush";

	/** Heartbeat loop switch shared by the UDP tasks. */
	public static boolean udpControl = true;

	/** Time stamp format of the heartbeat log lines. */
	public static final DateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/** Points both push servers at host, with the given UDP and HTTP ports. */
	public static void setServer(String host, int udpPort, int httpPort) {
		UDP_SERVER_IP = host;
		udp_server_port = udpPort;
		HTTP_POLL_URL = "http://" + host + ":" + httpPort + "/mopush";
	}
}
