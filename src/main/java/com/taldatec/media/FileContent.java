package com.taldatec.media;

import java.net.URLConnection;

/**
 * One file part of a multipart request: its file name, its bytes and the MIME type guessed from the
 * name (application/octet-stream when the name says nothing).
 */
public class FileContent {
	private final String fileName;
	private final byte[] data;

	public FileContent(String fileName, byte[] data) {
		this.fileName = fileName;
		this.data = data;
	}

	public String getFileName() {
		return fileName;
	}

	public byte[] getData() {
		return data;
	}

	public String getMimeType() {
		String type = URLConnection.guessContentTypeFromName(fileName);
		return type == null ? "application/octet-stream" : type;
	}
}
