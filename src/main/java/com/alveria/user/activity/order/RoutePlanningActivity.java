/*
 * Shows a Baidu map and asks the Baidu route search for a driving route between the sender and
 * recipient coordinate strings held in the order parameters from the application instance. The
 * search starts once from onCreate, and its result goes to a RoutePlanningResultListener built
 * with this activity. The map view and the search object follow the activity lifecycle through the
 * resume, pause and destroy callbacks.
 */
package com.alveria.user.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.umeng.analytics.MobclickAgent;
import com.alveria.user.EKSAppliation;
import com.alveria.user.R;
import com.alveria.user.base.BaseActivity;
import com.alveria.user.bean.OrderParmInfo;
import com.alveria.user.utils.ObjectUtils;

/**
 * 全程路线分布：寄件人到收件人的驾车路线
 */
public class RoutePlanningActivity extends BaseActivity {
	private RelativeLayout titleLayout;
	private MapView mapView;
	BaiduMap baiduMap;
	int distance;
	private RoutePlanSearch routeSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.route_planning);
		titleLayout = (RelativeLayout) findViewById(R.id.rl_leftt_itle);
		titleLayout.setOnClickListener(this);
		mapView = (MapView) findViewById(R.id.mv_mapview);
		baiduMap = mapView.getMap();
		searchDrivingRoute();
	}

	/**
	 * 方法名 searchDrivingRoute 搜索寄件人到收件人的驾车路线
	 * @return void
	 */
	private void searchDrivingRoute() {
		OrderParmInfo orderParam = EKSAppliation.getInstance().getOrderParmInfo();
		// The search object is created even when no search follows, so onDestroy can always call
		// destroy on it.
		routeSearch = RoutePlanSearch.newInstance();
		// The listener is registered before drivingSearch because the Baidu search reports its
		// result asynchronously through it.
		routeSearch.setOnGetRoutePlanResultListener(new RoutePlanningResultListener(this));
		// If either coordinate string is empty, no search is issued and the map shows no route.
		if (!ObjectUtils.isEmpty(orderParam.senderLocation)
				&& !ObjectUtils.isEmpty(orderParam.recipientLocation)) {
			// Index 0 of each parsed pair is passed to LatLng as latitude and index 1 as
			// longitude.
			double[] start = OrderMapActivity.parseCoords(orderParam.senderLocation);
			double[] end = OrderMapActivity.parseCoords(orderParam.recipientLocation);
			PlanNode stNode = PlanNode.withLocation(new LatLng(start[0], start[1]));
			PlanNode enNode = PlanNode.withLocation(new LatLng(end[0], end[1]));
			routeSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_leftt_itle:
			finish();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The Baidu MapView has to receive the activity's resume, pause and destroy calls.
		mapView.onResume();
		// Each onPageStart here is paired with the onPageEnd in onPause for Umeng page tracking.
		MobclickAgent.onPageStart("RoutePlanningActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		MobclickAgent.onPageEnd("RoutePlanningActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		routeSearch.destroy();
		mapView.onDestroy();
	}
}
