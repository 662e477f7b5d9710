/*
 * Runs a GET on a connection the caller supplies and returns the whole response body as a byte
 * array. It rejects a body whose size differs from a positive declared Content-Length. Both
 * streams are closed in the finally block, with close errors ignored, whether the read succeeds or
 * throws.
 */
package com.brasatix.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class HttpBytesReader {

	public byte[] readBytes(HttpURLConnection conn) throws IOException {
		if (conn == null) {
			throw new NullPointerException("conn is null");
		}

		ByteArrayOutputStream bos = null;
		InputStream is = null;
		byte[] buffer;

		try {
			// The method and the input flag must be set before getContentLength, which opens the
			// connection and freezes them.
			conn.setRequestMethod("GET");
			conn.setDoInput(true);

			final int expectedlen = conn.getContentLength();

			is = conn.getInputStream();
			if (is == null) {
				throw new IOException("Can not open input stream");
			}

			bos = new ByteArrayOutputStream();
			buffer = new byte[1024 * 10];  //10KB

			int len = -1;
			while ((len = is.read(buffer)) >= 0) {
				bos.write(buffer, 0, len);
			}

			// A length of -1 means unknown and skips the check; declared 2048 with 2000 bytes read
			// throws IOException.
			if(expectedlen>0 && bos.size() != expectedlen) {
				throw new IOException(String.format("Expected len[%s], but readlen[%s]", expectedlen, bos.size()));
			}
			
			return bos.toByteArray();
		}

		finally {
			if (bos != null)
				try {
					bos.close();
				} catch (IOException ignore) {
				}
			if (is != null)
				try {
					is.close();
				} catch (IOException ignore) {
				}
		}
	}
}
