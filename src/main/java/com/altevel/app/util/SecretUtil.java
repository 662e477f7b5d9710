package com.altevel.app.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecretUtil {

	/**
	 * MD5 of the string's default-charset bytes as 32 hex digits (upper case, from HexCodec).
	 */
	public static String MD5Encoder(String s) {
		try {
			return HexCodec.hexEncode(MessageDigest.getInstance("MD5").digest(s.getBytes()));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
