/*
 * Runs as a Robolectric test with no assertions. It builds a bare Activity and inflates
 * navi_button_panel twice and navi_guide_view once into one FrameLayout. It then drives ScaleView,
 * QuickOrderPanel, RouteGuideButtonPanel, SimpleGuideView and RouteGuidePoiSearchView in that
 * order, printing each step and what the views then show. The views share global state with the
 * test through singletons and statics: the MapController MapStatus (zoom level and centre),
 * CarLocationModel, RoutePlanModel.sNavNodeList, the PoiSearchModel from NaviDataEngine and the
 * RouteGuideFSM state. Each section therefore sets that state just before calling the view method
 * that reads it. The host callback plays the app: its zoom actions change the MapStatus level
 * directly, and its other actions only print.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alveria.user.R;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.PoiSearchModel;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.SearchPoi;
import com.baidu.navisdk.ui.routeguide.control.CarLocationModel;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.routeguide.map.MapController;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.basestruct.MapStatus;
import com.baidu.nplatform.comjni.tools.JNITools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * 路线引导子视图示例：只做宿主的那部分——在一个 Activity 里放好各视图的布局，用真实的五个类创建视图，
 * 调用宿主会调用的方法，并打印所做的和所见的。运行：mvn -B test -Dtest=RouteGuideExample
 */
@RunWith(RobolectricTestRunner.class)
public class RouteGuideExample {

	private Activity activity;

	/** 宿主：按钮要的动作打印出来，缩放就改地图级别 */
	private final GuideCallback host = new GuideCallback() {
		public void onLocationAction() {
			say("  host: 定位");
		}

		// Changes the shared MapStatus level in place and prints it read back through
		// getZoomLevel; from level 18 one call leaves _Level at 19.
		public void onZoomInAction() {
			MapController.getInstance().getMapStatus()._Level++;
			say("  host: 放大到 " + MapController.getInstance().getZoomLevel() + " 级");
		}

		public void onZoomOutAction() {
			MapController.getInstance().getMapStatus()._Level--;
			say("  host: 缩小到 " + MapController.getInstance().getZoomLevel() + " 级");
		}

		public void onFullviewAction() {
			say("  host: 全览");
		}

		public void onMoreMenuAction() {
			say("  host: 更多菜单");
		}

		public void onQuitAction() {
			say("  host: 退出导航");
		}
	};

	@Test
	public void run() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		JarUtils.setContext(activity);
		FrameLayout root = new FrameLayout(activity);
		activity.setContentView(root);
		// The button panel layout is inflated twice so the scale and zoom section and the button
		// panel section each work on their own copy; every lookup goes through its row view, so
		// the duplicate ids in the activity never mix.
		View scaleRow = inflate(R.layout.navi_button_panel, root);
		View panelRow = inflate(R.layout.navi_button_panel, root);
		View guideRow = inflate(R.layout.navi_guide_view, root);

		say("== ScaleView");
		ScaleView scale = new ScaleView(activity, scaleRow);
		scale.show();
		// RouteGuideViewsTest fixes two of these results (level 10 gives 20公里, level 15 gives
		// 500米); the other two levels are only printed.
		for (int level : new int[] { 5, 10, 15, 18 }) {
			setLevel(level);
			scale.updateScale();
			TextView bar = (TextView) scaleRow.findViewById(R.id.scale_bar);
			say("level " + level + ": " + text(scaleRow, R.id.scale_distance_text) + ", bar " + bar.getMinWidth() + "px");
		}
		scale.setHighlighted(false);
		say("night label colour " + Integer.toHexString(((TextView) scaleRow.findViewById(R.id.scale_distance_text)).getCurrentTextColor()));

		say("== QuickOrderPanel (zoom buttons)");
		QuickOrderPanel zoom = new QuickOrderPanel(activity, scaleRow);
		zoom.setCallback(new QuickOrderCallback() {
			public void onZoomIn() {
				host.onZoomInAction();
			}

			public void onZoomOut() {
				host.onZoomOutAction();
			}

			public void onFullview() {
				host.onFullviewAction();
			}
		});
		zoom.applyTheme(true);
		zoom.show();
		ImageView zoomIn = (ImageView) scaleRow.findViewById(R.string.quick_order_recipient_name_hint);
		ImageView zoomOut = (ImageView) scaleRow.findViewById(R.string.quick_order_recipient_address_hint);
		// At level 18, after updateZoomButtons, RouteGuideViewsTest shows that the zoom-in view
		// holds leftbar_home2 and that a tap reaches onZoomIn, so the first tap below goes through
		// host.onZoomInAction and leaves the level at 19.
		setLevel(18);
		zoom.updateZoomButtons();
		say("level 18: zoom-in " + icon(zoomIn) + ", zoom-out " + icon(zoomOut) + "; tap zoom-in:");
		zoomIn.performClick();
		say("level 19: zoom-in " + icon(zoomIn) + "; tap zoom-in again:");
		// No updateZoomButtons call comes between the two taps, so this tap meets whatever state
		// the panel kept after the first; the text printed next is fixed and appears either way.
		zoomIn.performClick();
		say("  (nothing: top level)");
		setLevel(3);
		zoom.updateZoomButtons();
		say("level 3: zoom-out " + icon(zoomOut) + "; tap zoom-out:");
		zoomOut.performClick();
		say("  (nothing: bottom level)");
		zoom.applyTheme(false);
		say("night: zoom-in " + icon(zoomIn) + ", zoom-out " + icon(zoomOut));

		say("== RouteGuideButtonPanel");
		// Level 15 is restored first because the zoom section left it changed, and the panel's
		// scale label is printed right after show.
		setLevel(15);
		RouteGuideButtonPanel panel = new RouteGuideButtonPanel(activity, panelRow, host);
		panel.setPrimaryIcon(R.drawable.logo_sohusuishenkan);
		panel.show();
		panel.resetPanels();
		say("shown: scale " + text(panelRow, R.id.scale_distance_text) + ", primary " + icon(panelRow, R.id.button_primary)
				+ ", road condition " + icon(panelRow, R.string.eks_botton_text)
				+ ", guide layer visible " + (panelRow.findViewById(R.string.coupon).getVisibility() == View.VISIBLE));
		say("tap zoom-in:");
		panelRow.findViewById(R.string.quick_order_recipient_name_hint).performClick();
		say("scale now " + text(panelRow, R.id.scale_distance_text));
		say("tap road condition:");
		panelRow.findViewById(R.string.eks_botton_text).performClick();
		// ShadowToast reports the most recent toast, so if this tap shows none, the line prints an
		// earlier toast's text or null.
		say("toast \"" + ShadowToast.getTextOfLatestToast() + "\", icon " + icon(panelRow, R.string.eks_botton_text));
		say("tap the guide layer's close, the primary, side and quit buttons:");
		panelRow.findViewById(R.string.customer_service_telephone).performClick();
		panelRow.findViewById(R.id.button_primary).performClick();
		panelRow.findViewById(R.string.quick_order_recipient_address_book).performClick();
		panelRow.findViewById(R.string.recipient_number).performClick();
		say("guide layer visible " + (panelRow.findViewById(R.string.coupon).getVisibility() == View.VISIBLE));
		say("place the car at 东单; browsing the map (" + centre() + "), tap the primary (back to car):");
		// In RouteGuideViewsTest a car at 11665000, 3991000 ends with a map centre of 116.65,
		// 39.91 after the same back-to-car tap, so by that scale this point should centre the map
		// near 116.418, 39.909.
		CarLocationModel.getInstance().setCurrentPoint(new GeoPoint(11641800, 3990900));
		// RouteGuideViewsTest uses the same order, the logout icon and then a primary tap, and
		// asserts that the map centre moves onto the car's point.
		panel.setPrimaryIcon(R.drawable.logout);
		panelRow.findViewById(R.id.button_primary).performClick();
		say("  map centre " + centre());
		panel.applyDayNightStyle(false);
		say("night: primary " + icon(panelRow, R.id.button_primary) + ", side " + icon(panelRow, R.string.quick_order_recipient_address_book));
		panel.applyDayNightStyle(true);
		say("day: primary " + icon(panelRow, R.id.button_primary) + ", side " + icon(panelRow, R.string.quick_order_recipient_address_book));
		panel.hide();
		say("hidden: primary visible " + panelRow.findViewById(R.id.button_primary).isShown());

		say("== SimpleGuideView");
		// sNavNodeList is static and shared, so it is cleared before the three route points are
		// added; the node count printed after the via-point update then starts from three.
		RoutePlanModel.sNavNodeList.clear();
		RoutePlanModel.sNavNodeList.add(new GeoPoint(11640396, 3991512));
		RoutePlanModel.sNavNodeList.add(new GeoPoint(11643390, 3990970));
		RoutePlanModel.sNavNodeList.add(new GeoPoint(11646660, 3991500));
		SimpleGuideView guide = new SimpleGuideView(activity, guideRow, host);
		guide.show();
		Bundle next = new Bundle();
		// updatetype 1 carries the next manoeuvre: a 1000 m leg with 350 m left, plus the road
		// name; the progress printed below is whatever the view derives from these two distances.
		next.putInt("updatetype", 1);
		next.putInt("start_dist", 1000);
		next.putInt("remain_dist", 350);
		next.putString("road_name", "东长安街");
		guide.updateData(next);
		Bundle total = new Bundle();
		total.putInt("updatetype", 2);
		total.putInt("totaldist", 12500);
		total.putInt("totaltime", 1700);
		guide.updateData(total);
		guide.setLevelArrow(15);
		say("next: " + text(guideRow, R.string.login_get_yzm) + " then " + text(guideRow, R.string.main_title) + ", progress "
				+ ((android.widget.ProgressBar) guideRow.findViewById(R.string.login_number_hint)).getProgress()
				+ "%; route " + text(guideRow, R.string.sender_address) + " " + text(guideRow, R.string.name_recipient)
				+ "; level " + text(guideRow, R.string.quick_order_number_hint));
		guide.setHighlight(false);
		say("night road name colour " + Integer.toHexString(((TextView) guideRow.findViewById(R.string.main_title)).getCurrentTextColor()));
		say("slide out:");
		// slideOut and slideInAndShow attach animations to the view that play later finds; play
		// runs them to the end, so whatever the view does when an animation ends has happened
		// before isShown is read.
		guide.slideOut();
		play(guideRow.findViewById(R.string.login_yzm_hint));
		say("  road name shown " + guideRow.findViewById(R.string.main_title).isShown() + ", price icon shown "
				+ guideRow.findViewById(R.string.left_menu_eks_price).isShown());
		say("slide in:");
		guide.slideInAndShow();
		play(guideRow.findViewById(R.string.login_yzm_hint));
		say("  road name shown " + guideRow.findViewById(R.string.main_title).isShown() + ", price icon shown "
				+ guideRow.findViewById(R.string.left_menu_eks_price).isShown());
		Bundle via = new Bundle();
		via.putInt("resid", 2130837744);
		via.putInt("remain_dist", 80);
		via.putInt("start_dist", 1000);
		guide.updateRouteInfo(via);
		say("80 m before the via point: route nodes left " + RoutePlanModel.sNavNodeList.size());

		say("== RouteGuidePoiSearchView");
		RouteGuideFSM.getInstance().setCurrentState("SpaceSearch");
		// Unlike the other views, this one is given the root FrameLayout rather than an inflated
		// row, and its layout is then taken to be root's last child.
		RouteGuidePoiSearchView search = new RouteGuidePoiSearchView(activity, root, host);
		search.applyTheme(true);
		search.show();
		search.showRoutePanel();
		View searchRoot = root.getChildAt(root.getChildCount() - 1);
		// The labels for the four category buttons are read from this array by index, so it needs
		// at least four entries or the loop throws ArrayIndexOutOfBoundsException.
		String[] names = activity.getResources().getStringArray(R.array.yellow);
		int[] buttons = { R.string.yixinmoments, R.string.line, R.string.share_to_qzone, R.string.share_to_qzone_default };
		PoiSearchModel model = (PoiSearchModel) NaviDataEngine.getInstance().getModel("PoiSearchModel");
		int chosen = -1;
		// Taps the categories in order until one returns results; chosen keeps that index, or
		// stays -1 if all four come back empty, which skips the selection step.
		for (int i = 0; i < buttons.length; i++) {
			say("tap " + names[i] + ":");
			searchRoot.findViewById(buttons[i]).performClick();
			// Idling the main looper runs the work queued on it, so the list is read only after
			// that work has finished.
			shadowOf(Looper.getMainLooper()).idle();
			StringBuilder found = new StringBuilder();
			for (SearchPoi poi : model.getPoiList()) {
				found.append(poi.mName).append(' ');
			}
			say("  found " + model.getPoiList().size() + " " + found + (model.getPoiList().isEmpty() ? "(toast \"" + ShadowToast.getTextOfLatestToast() + "\")" : ""));
			if (!model.getPoiList().isEmpty()) {
				say("  map centred on the search: " + centre());
				chosen = i;
				break;
			}
		}
		if (chosen >= 0) {
			say("choose the first one:");
			search.onPoiSelected(0);
			say("  action bar: " + text(searchRoot, R.string.left_menu_quick_order) + " / " + text(searchRoot, R.string.aboout_eks)
					+ ", map centre " + centre());
			searchRoot.findViewById(R.string.action_settings).performClick();
			say("  route nodes now " + RoutePlanModel.sNavNodeList);
		}
		say("back:");
		search.onBackPressed();
		search.release();
		say("  search panel removed " + (root.indexOfChild(searchRoot) < 0));
	}

	private View inflate(int layout, FrameLayout root) {
		LinearLayout box = new LinearLayout(activity);
		// The throwaway LinearLayout serves only as the parent for reading the layout root's size
		// and margin attributes; attachToRoot false keeps the view out of it so that it can be
		// added to root.
		View v = activity.getLayoutInflater().inflate(layout, box, false);
		root.addView(v);
		return v;
	}

	/** centre 地图中心的经纬度 */
	private static String centre() {
		MapStatus status = MapController.getInstance().getMapStatus();
		// MC2LL turns the map coordinates into LLx and LLy; for a centre of 116.65, 39.91 at level
		// 15 this returns "116.6500,39.9100 level 15".
		Bundle ll = JNITools.MC2LL(status._CenterPtX, status._CenterPtY);
		return String.format("%.4f,%.4f level %d", ll.getDouble("LLx"), ll.getDouble("LLy"), (int) status._Level);
	}

	private static void setLevel(int level) {
		MapController.getInstance().getMapStatus()._Level = level;
	}

	/** play 把视图上挂着的动画放到结束（Robolectric 不绘制，动画不会自己走） */
	private static void play(View v) {
		// The call at time 0 starts the animation there, and the call at its full duration hint
		// plus 1 ms lands past the end, so the animation is marked finished and its end listener
		// runs.
		Animation anim = v.getAnimation();
		if (anim != null) {
			Transformation t = new Transformation();
			anim.getTransformation(0, t);
			anim.getTransformation(anim.computeDurationHint() + 1, t);
		}
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private String icon(View row, int id) {
		return icon((ImageView) row.findViewById(id));
	}

	private String icon(ImageView v) {
		// ShadowDrawable records the resource id a drawable was loaded from, so this names only
		// resource-loaded drawables, giving the bare entry name such as leftbar_home2.
		return activity.getResources().getResourceEntryName(shadowOf(v.getDrawable()).getCreatedFromResId());
	}

	private static void say(String line) {
		System.out.println(line);
	}
}
