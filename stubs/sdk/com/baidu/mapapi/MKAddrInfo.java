/* Stand-in for the Baidu Map SDK's MKAddrInfo (outside SDK, not served by any registry):
 * the result MKSearch.reverseGeocode hands to MKSearchListener.onGetAddrResult. */
package com.baidu.mapapi;

public class MKAddrInfo {
	public GeoPoint geoPt;
	public MKGeocoderAddressComponent addressComponents;
}
