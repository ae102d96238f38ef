/*
 * Shows a marker position on a Baidu map together with the walking route between two points. Four
 * intent extras arrive as strings: param0 is a name, and param1 to param3 are "lat,lng" pairs for
 * the marker, the route start and the route end. onCreate reads them, and initMap parses them into
 * LatLng values, centres the map on the marker and adds the icon. Only after that does
 * searchWalkingRoute ask RoutePlanSearch for a route from start to end. The answer arrives in
 * onGetWalkingRouteResult, which draws the first route line through OrderWalkingRouteOverlay.
 * Lifecycle calls are forwarded to the MapView, and onDestroy releases the search, the map view
 * and the marker bitmap.
 */
package com.alveria.user.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.alveria.user.R;

/**
 * 百度地图--显示快递员的位置
 */
public class OrderMapActivity extends Activity implements View.OnClickListener, OnGetRoutePlanResultListener {
	private RelativeLayout titleLayout;
	private MapView mapView = null;
	private Marker marker;
	private BaiduMap baiduMap;
	/**
	 * Loaded once when the activity is created and recycled in onDestroy.
	 */
	BitmapDescriptor markerIcon = BitmapDescriptorFactory
			.fromResource(R.drawable.staff);

	private LatLng startLatLng;
	private LatLng endLatLng;
	private LatLng markerLatLng;
	private double[] markerPoint = new double[2];
	private double[] startPoint = new double[2];
	private double[] endPoint = new double[2];
	private String markerCoords,startCoords,endCoords,staffName;
	private RoutePlanSearch routeSearch = null;
	private RouteLine routeLine = null;
	private OverlayManager routeOverlay = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		overridePendingTransition(R.anim.in_from_down, R.anim.before_out_to_up);
		setContentView(R.layout.order_map_layout);

		Intent intent = getIntent();
		staffName = intent.getStringExtra("param0");
		markerCoords = intent.getStringExtra("param1");
		startCoords = intent.getStringExtra("param2");
		endCoords = intent.getStringExtra("param3");

		initTitle();
		initMap();
		// This must follow initMap, which fills startLatLng and endLatLng; the plan nodes are
		// built from those fields.
		searchWalkingRoute();// 计算两点之间的路线

	}

	/**
	 * 初始化title
	 */
	private void initTitle() { 
		titleLayout = (RelativeLayout) findViewById(R.id.rl_leftt_itle);
		titleLayout.setOnClickListener(this);
	}

	public static  double[] parseCoords(String coords) {
		// Expects "lat,lng": "31.2,121.5" gives {31.2, 121.5}. Text without a comma throws
		// ArrayIndexOutOfBoundsException, a non-numeric part throws NumberFormatException, and
		// anything after the second part is ignored.
		String[] s = coords.split(",");
		double[] result = { Double.parseDouble(s[0]), Double.parseDouble(s[1]) };
		return result;
	}

	/**
	 * 搜索步行路线
	 */
	private void searchWalkingRoute() {
		// Kept in a field so onDestroy can release it. Results come back through this activity's
		// listener methods.
		routeSearch = RoutePlanSearch.newInstance();
		routeSearch.setOnGetRoutePlanResultListener(this);
		PlanNode startNode = PlanNode.withLocation(startLatLng);// 起始点
		PlanNode endNode = PlanNode.withLocation(endLatLng);// 终点
		routeSearch.walkingSearch((new WalkingRoutePlanOption().from(
				startNode).to(endNode)));
	}

	private void initMap() {
		mapView = (MapView) findViewById(R.id.mv_mapview);
		baiduMap = mapView.getMap();
		baiduMap.setMapType(1);// 普通地图

		markerPoint = parseCoords(markerCoords);
		startPoint = parseCoords(startCoords);
		endPoint = parseCoords(endCoords);

		// LatLng takes latitude first, so the first number of each pair is read as latitude.
		markerLatLng = new LatLng(markerPoint[0], markerPoint[1]);
		startLatLng = new LatLng(startPoint[0], startPoint[1]);
		endLatLng = new LatLng(endPoint[0], endPoint[1]);

		MapStatus.Builder builder = new MapStatus.Builder();
		// Centred on the marker, not on the route, at zoom 15.
		builder.target(markerLatLng).zoom(15.0f);
		baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder
				.build()));
		MarkerOptions markerOptions = new MarkerOptions().position(markerLatLng)
				.icon(markerIcon).zIndex(1);
		marker = (Marker) (baiduMap.addOverlay(markerOptions));
	}

	public void onBackPressed() {
		super.onBackPressed();
		// finish runs after the default back handling, and then the slide-up exit animation
		// replaces the default transition.
		finish();
		overridePendingTransition(0, R.anim.out_to_up);
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_leftt_itle:
			finish();
			overridePendingTransition(0, R.anim.out_to_up);
			break;

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The search is released before the map view is destroyed and its field cleared.
		routeSearch.destroy();
		mapView.onDestroy();
		mapView = null;

		markerIcon.recycle();
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {

	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {

	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		// A null result or any non-success error code shows a not-found toast and returns before
		// anything is drawn.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Only the first returned route line is kept and drawn.
			routeLine = result.getRouteLines().get(0);// 路线
			OrderWalkingRouteOverlay overlay = new OrderWalkingRouteOverlay(this,baiduMap);
			// The overlay also becomes the map's marker click listener, so marker taps go to it.
			baiduMap.setOnMarkerClickListener(overlay);
			routeOverlay = overlay;
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();

		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The MapView receives the activity's pause and resume calls so it follows the activity
		// lifecycle.
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

}
