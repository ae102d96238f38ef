/*
 * Three Robolectric tests on the route-guide subviews, each using a fresh Activity and a
 * navi_button_panel inflated in setUp: the scale label's units, the zoom-in button at the top
 * level, and a hotel search near the car followed by a back-to-car tap. The tests change global
 * state that they share with the views (the MapController level and centre, CarLocationModel and
 * the PoiSearchModel), and each test sets what it needs before calling the view.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alveria.user.R;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.PoiSearchModel;
import com.baidu.navisdk.ui.routeguide.control.CarLocationModel;
import com.baidu.navisdk.ui.routeguide.map.MapController;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.basestruct.MapStatus;
import com.baidu.nplatform.comjni.tools.JNITools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 路线引导子视图：比例尺文字（公里、米），最高级时放大按钮不可用，车周围的附近搜索与回到车的位置 */
@RunWith(RobolectricTestRunner.class)
public class RouteGuideViewsTest {

	private Activity activity;
	private View panelView;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		JarUtils.setContext(activity);
		// Inflated with no parent, so the tree stays detached; findViewById on it still reaches
		// the views under test.
		panelView = activity.getLayoutInflater().inflate(R.layout.navi_button_panel, null);
	}

	@Test
	public void scaleLabelInKmAndM() {
		ScaleView scale = new ScaleView(activity, panelView);
		TextView label = (TextView) panelView.findViewById(R.id.scale_distance_text);
		// Level 10 gives a kilometre label and level 15 a metre label, so the two checks cover
		// both units.
		MapController.getInstance().getMapStatus()._Level = 10;
		scale.updateScale();
		assertEquals("20公里", label.getText().toString());
		MapController.getInstance().getMapStatus()._Level = 15;
		scale.updateScale();
		assertEquals("500米", label.getText().toString());
	}

	@Test
	public void zoomInDisabledAtTopLevel() {
		QuickOrderPanel panel = new QuickOrderPanel(activity, panelView);
		// A one-element array is used because the anonymous callback can capture only an
		// effectively final variable, though it may change that variable's contents.
		final int[] zoomIns = new int[1];
		panel.setCallback(new QuickOrderCallback() {
			public void onZoomIn() {
				zoomIns[0]++;
			}

			public void onZoomOut() {
			}

			public void onFullview() {
			}
		});
		ImageView zoomIn = (ImageView) panelView.findViewById(R.string.quick_order_recipient_name_hint);

		// Level 19 is checked before level 18, so the same button is first seen refusing a tap
		// (the count stays 0) and then passing one (the count becomes 1); each level change is
		// followed by updateZoomButtons.
		MapController.getInstance().getMapStatus()._Level = 19;
		panel.updateZoomButtons();
		assertEquals(R.drawable.leftbar_cost2, shadowOf(zoomIn.getDrawable()).getCreatedFromResId());
		zoomIn.performClick();
		assertEquals(0, zoomIns[0]);

		MapController.getInstance().getMapStatus()._Level = 18;
		panel.updateZoomButtons();
		assertEquals(R.drawable.leftbar_home2, shadowOf(zoomIn.getDrawable()).getCreatedFromResId());
		zoomIn.performClick();
		assertEquals(1, zoomIns[0]);
	}

	@Test
	public void hotelsAreSearchedWithin60KmOfTheCarAndBackToCarCentresTheMap() {
		// 车在东长安街酒店以东约 20 公里
		CarLocationModel.getInstance().setCurrentPoint(new GeoPoint(11665000, 3991000));
		FrameLayout root = new FrameLayout(activity);
		RouteGuidePoiSearchView search = new RouteGuidePoiSearchView(activity, root, null);
		search.show();
		// root was empty, so the search view's layout is child 0.
		root.getChildAt(0).findViewById(R.string.share_to_qzone_default).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		PoiSearchModel model = (PoiSearchModel) NaviDataEngine.getInstance().getModel("PoiSearchModel");
		assertEquals(1, model.getPoiList().size());
		assertEquals("东长安街酒店", model.getPoiList().get(0).mName);

		RouteGuideButtonPanel panel = new RouteGuideButtonPanel(activity, panelView, null);
		// The logout icon is set before the tap; the assertions then check that the map centre
		// converts to 116.65, 39.91, the car's point 11665000, 3991000 divided by 100000.
		panel.setPrimaryIcon(R.drawable.logout);
		panelView.findViewById(R.id.button_primary).performClick();
		MapStatus status = MapController.getInstance().getMapStatus();
		Bundle centre = JNITools.MC2LL(status._CenterPtX, status._CenterPtY);
		assertEquals(116.65, centre.getDouble("LLx"), 0.0001);
		assertEquals(39.91, centre.getDouble("LLy"), 0.0001);
	}
}
