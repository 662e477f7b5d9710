package com.brasatix;

/**
 * Build settings: the backend, the OAuth consumer credentials and the log switch. Both server
 * addresses live on this machine (loopback) and follow setServer, so a test can point them at a
 * server on a free port before the first request.
 */
public class AppConfig {

	public static ServerEnvironment environment = ServerEnvironment.product_environment;

	public static boolean logEnabled = false;

	/** API endpoint: every method is an OAuth-signed form POST here. */
	public static String baseUrl;

	/** xAuth endpoint: login answers oauth_token=...&oauth_token_secret=... */
	public static String tokenUrl;

	/** OAuth consumer key and secret. */
	public static String appId = "brasatix_android";

	public static String appSecret = "brasatix_android_secret";

	static {
		setServer("127.0.0.1", 8090);
	}

	/** Points baseUrl and tokenUrl at http://host:port. */
	public static void setServer(String host, int port) {
		baseUrl = "http://" + host + ":" + port + "/api";
		tokenUrl = "http://" + host + ":" + port + "/oauth/access_token";
	}
}
