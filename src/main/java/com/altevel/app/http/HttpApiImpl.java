package com.altevel.app.http;

import com.brasatix.http.HttpBytesReader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * HTTP GET for the push API: opens the connection with timeouts and reads the whole body.
 */
public class HttpApiImpl {

	private static final int TIMEOUT = 15 * 1000;

	/** Returns null when the address is not an http(s) one. */
	public HttpURLConnection getConnection(String url) throws IOException {
		URLConnection conn = new URL(url).openConnection();
		if (!(conn instanceof HttpURLConnection)) {
			return null;
		}
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return (HttpURLConnection) conn;
	}

	/** Reads the body of a GET; an error status throws IOException. */
	public byte[] download(HttpURLConnection conn) throws IOException {
		try {
			return new HttpBytesReader().readBytes(conn);
		} finally {
			conn.disconnect();
		}
	}
}
