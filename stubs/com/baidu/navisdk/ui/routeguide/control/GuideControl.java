// Stand-in for the Baidu navigation SDK's GuideControl (no registry serves the SDK): the car point, and a via
// point inserted before the destination of RoutePlanModel.sNavNodeList (no route recalculation).
package com.baidu.navisdk.ui.routeguide.control;

import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.SearchPoi;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class GuideControl {
	private static final GuideControl instance = new GuideControl();

	public static GuideControl getInstance() {
		return instance;
	}

	public GeoPoint getCarGeoPoint() {
		return CarLocationModel.getInstance().getCurrentPoint();
	}

	/** addViaPtToCalcRoute 路线至少有起终点且点有效时加为途经点 */
	public boolean addViaPtToCalcRoute(SearchPoi poi) {
		if (!poi.mViewPoint.isValid() || RoutePlanModel.sNavNodeList.size() < 2) {
			return false;
		}
		RoutePlanModel.sNavNodeList.add(RoutePlanModel.sNavNodeList.size() - 1, poi.mViewPoint);
		return true;
	}
}
