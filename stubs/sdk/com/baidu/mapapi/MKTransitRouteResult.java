/* Stand-in for the Baidu Map SDK's MKTransitRouteResult (outside SDK, not served by any registry):
 * only a parameter type of MKSearchListener; this stand-in never produces one. */
package com.baidu.mapapi;

public class MKTransitRouteResult {
}
