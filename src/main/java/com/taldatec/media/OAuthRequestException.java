/*
 * Checked IOException subtype thrown when an OAuth request fails.
 */
package com.taldatec.media;

import java.io.IOException;

public class OAuthRequestException extends IOException{
	public OAuthRequestException() {
	}

	protected OAuthRequestException(String message) {
		super(message);
	}
}
