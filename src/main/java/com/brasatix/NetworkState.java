/*
 * Three connection kinds: none, Wi-Fi or mobile data.
 */
package com.brasatix;

public enum NetworkState {
	NotConnected,
	Wifi,
	Mobile
}
