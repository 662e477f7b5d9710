/*
 * Holds the server error code and trimmed description; the title becomes the exception message,
 * and the code stays 0 by default.
 */
package com.taldatec.media;


public class OAuthServerException extends OAuthRequestException{
	private int code = 0;
	private String description;

	public OAuthServerException(int code, String description, String title) {
		super(title);
		this.code = code;
		if(description != null) {
			this.description = description.trim();
		}
	}

	public int getCode() {
		return code;
	}
	
	public String getDescription() {
		return description;
	}
}
