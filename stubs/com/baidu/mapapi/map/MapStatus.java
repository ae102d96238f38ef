// Stand-in for the Baidu Map SDK's MapStatus (no registry serves the SDK): map centre and zoom (the plain map keeps neither).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {

	public static class Builder {

		public Builder target(LatLng target) {
			return this;
		}

		public Builder zoom(float zoom) {
			return this;
		}

		public MapStatus build() {
			return new MapStatus();
		}
	}
}
