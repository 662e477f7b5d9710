/*
 * Selects whether a signed request includes the stored access token.
 */
package com.taldatec.media;

public enum AuthMode{
	auth,noAuth,noMatter
}
