/* Stand-in for the Baidu Map SDK's MKGeocoderAddressComponent (outside SDK, not served by any
 * registry): the parts of a reverse-geocoded address. */
package com.baidu.mapapi;

public class MKGeocoderAddressComponent {
	public String province;
	public String city;
	public String district;
	public String street;
	public String streetNumber;
}
