package com.c.auth;

/**
 * A screen (such as an auth dialog) that handles the back key.
 */
interface BackPressable {
	void onBack();
}
