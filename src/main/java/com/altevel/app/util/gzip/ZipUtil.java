package com.altevel.app.util.gzip;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;

public class ZipUtil {

	/** Mode of compress: GZIP format. */
	public static final int MODE_GZIP = 1;
	/** Mode of compress: zlib (deflate) format. */
	public static final int MODE_ZLIB = 0;

	/** Compresses data as GZIP (mode 1) or zlib deflate (any other mode). */
	public static byte[] compress(byte[] data, int mode) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DeflaterOutputStream out = mode == MODE_GZIP ? new GZIPOutputStream(bos) : new DeflaterOutputStream(bos);
		out.write(data);
		out.close();
		return bos.toByteArray();
	}
}
