// Stand-in for the Baidu navigation SDK's GeoPoint (no registry serves the SDK): a longitude/latitude pair in
// 1/100000 degree, the scale the sub-views divide getLongitudeE6()/getLatitudeE6() by.
package com.baidu.nplatform.comapi.basestruct;

public class GeoPoint {
	private int longitudeE6 = Integer.MIN_VALUE;
	private int latitudeE6 = Integer.MIN_VALUE;

	/** 无效点 */
	public GeoPoint() {
	}

	public GeoPoint(int longitudeE6, int latitudeE6) {
		this.longitudeE6 = longitudeE6;
		this.latitudeE6 = latitudeE6;
	}

	public int getLongitudeE6() {
		return longitudeE6;
	}

	public int getLatitudeE6() {
		return latitudeE6;
	}

	public boolean isValid() {
		return longitudeE6 != Integer.MIN_VALUE && latitudeE6 != Integer.MIN_VALUE;
	}

	@Override
	public String toString() {
		return longitudeE6 / 100000.0 + "," + latitudeE6 / 100000.0;
	}
}
