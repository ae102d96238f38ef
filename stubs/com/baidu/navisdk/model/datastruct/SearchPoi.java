// Stand-in for the Baidu navigation SDK's SearchPoi (no registry serves the SDK): a place found.
package com.baidu.navisdk.model.datastruct;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class SearchPoi {
	public GeoPoint mViewPoint = new GeoPoint();
	public String mName = "";
}
