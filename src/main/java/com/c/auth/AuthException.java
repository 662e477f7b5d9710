/*
 * Checked exception for login failures; errorCode stays -1 unless the message-and-code constructor
 * sets it.
 */
package com.c.auth;

public class AuthException extends Exception {
	private int errorCode = -1;

	public AuthException() {
		super();
	}

	public AuthException(Exception e) {
		super(e);
	}

	public AuthException(String message) {
		super(message);
	}

	public AuthException(String message, int code) {
		super(message);
		this.errorCode = code;
	}

}
