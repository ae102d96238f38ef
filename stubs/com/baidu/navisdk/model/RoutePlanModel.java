// Stand-in for the Baidu navigation SDK's RoutePlanModel (no registry serves the SDK): the route's nodes, start
// first and destination last, as the host sets them.
package com.baidu.navisdk.model;

import java.util.ArrayList;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class RoutePlanModel {
	public static ArrayList<GeoPoint> sNavNodeList = new ArrayList<GeoPoint>();
}
