/* Stand-in for the Baidu Map SDK's MapController (outside SDK, not served by any registry):
 * sets the centre and zoom level that its MapView keeps and lays its children out by. */
package com.baidu.mapapi;

public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mapView.setCenter(point);
	}

	/** Returns the zoom level applied, clamped to the map's range. */
	public int setZoom(int zoomLevel) {
		return mapView.setZoom(zoomLevel);
	}
}
