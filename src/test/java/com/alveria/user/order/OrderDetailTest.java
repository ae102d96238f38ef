/*
 * Opens the order detail activity for orders made on the stub server and follows them as the stub
 * moves their status, checking texts, amounts, the visibility of the pickup and delivery rows, the
 * courier call dialog and the courier position map. detail builds the activity with the order id
 * and currentTitleIndex 1; moveAndResume stands in for the courier side by changing the status on
 * the server and then making the page request again through pause and resume. The map test reads
 * the map's overlays through reflection and also covers an order without courier coordinates and
 * an unknown order id.
 */
package com.alveria.user.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.alveria.user.AppTest;
import com.alveria.user.R;
import com.alveria.user.activity.order.OrderMapActivity;
import com.alveria.user.activity.order.WaitRecieveOrderDetialActivity;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** 订单详情: 状态与时间线、双方、金额、优惠、快送员、代收货款; 联系快送员; 快送员位置地图 */
public class OrderDetailTest extends AppTest {

	static ActivityController<WaitRecieveOrderDetialActivity> detail(String orderId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaitRecieveOrderDetialActivity.class)
				.putExtra("orderId", orderId).putExtra("currentTitleIndex", 1);
		// setup() takes the activity through create, start and resume, which starts the detail
		// request that waitForText waits on.
		return Robolectric.buildActivity(WaitRecieveOrderDetialActivity.class, intent).setup();
	}

	/** 快送员端推进订单后, 详情页回到前台重新请求 */
	static void moveAndResume(ActivityController<WaitRecieveOrderDetialActivity> c, String id, int status, String text) {
		server.moveOrder(id, status);
		// The page reloads on resume, so pause then resume refetches; waitForText blocks until the
		// new status text shows.
		c.pause().resume();
		waitForText(c.get(), text);
	}

	@Test
	public void detailFollowsTheOrderThroughItsStatesAndCallsTheCourier() {
		String cid = login("13800000095");
		String id = order(cid, "张三", "couponMoney", "2.00", "couponFactMoney", "2.00", "serviceMoney",
				"10.00", "collectionCharges", "50.00", "sendTimeAppointment", "12-20 10:00", "memoInfo", "易碎品");
		ActivityController<WaitRecieveOrderDetialActivity> c = detail(id);
		WaitRecieveOrderDetialActivity a = c.get();
		waitForText(a, "待接单");
		String shown = text(a);
		for (String s : new String[] { "张三", "13811112222", "北京市东城区王府井大街1号", "李四", "13833334444",
				"北京市西城区西单北大街2号", "文件", "(2公斤)", "3.2公里", "12-20 10:00 取件", "寄件人付款-现金支付", "易碎品",
				"已优惠2.00元", "50.00元" }) {
			assertTrue(s + " in " + shown, shown.contains(s));
		}
		// Real pay equals the 10.00 service money, and the total adds the 2.00 coupon back: 10.00
		// + 2.00 = 12.00.
		assertEquals(Arrays.asList("10.00", "12.00"), Arrays.asList(shown(a, R.id.tv_real_pay), shown(a, R.id.tv_total_cost)));
		// While waiting for acceptance, the sender-name row and the pickup row are both hidden.
		assertEquals(View.GONE, a.findViewById(R.id.ll_send_person_name).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.ll_qujian).getVisibility());
		assertEquals("50.00元", shown(a, R.id.tv_daishou_money));

		moveAndResume(c, id, 102, "待取件");
		assertTrue(text(a).contains("王师傅"));
		// Once the courier has the order, the pickup row appears with a date filled in.
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_qujian).getVisibility());
		assertFalse(shown(a, R.id.tv_month_day_qujian).isEmpty());
		click(a, R.id.ll_call_courier);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("联系快送员", shadowOf(dialog).getTitle().toString());
		assertEquals("13900000000", shadowOf(dialog).getMessage().toString());
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Arrays.asList(Intent.ACTION_CALL, "tel:13900000000"), Arrays.asList(call.getAction(), call.getDataString()));

		moveAndResume(c, id, 103, "待签收");
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_shoujian).getVisibility());
		assertFalse(shown(a, R.id.tv_month_day_shoujian).isEmpty());
		moveAndResume(c, id, 105, "已签收");
		assertTrue(text(a).contains("签收时间"));
		assertTrue(shown(a, R.id.tv_use_time).endsWith("分钟"));
	}

	@Test
	public void courierPositionOnTheMapWithTheWalkingRouteAndChecks() {
		String cid = login("13800000096");
		String id = order(cid, "钱九");
		ActivityController<WaitRecieveOrderDetialActivity> c = detail(id);
		waitForText(c.get(), "待接单");
		assertEquals(View.GONE, c.get().findViewById(R.id.ll_note_position).getVisibility());
		// This overload also sets the courier name, phone and a "lat,lng" coordinate.
		server.moveOrder(id, 102, "王师傅", "13900000000", "39.914,116.39");
		c.pause().resume();
		waitForText(c.get(), "待取件");
		click(c.get(), R.id.ll_note_position);
		Intent intent = shadowOf(c.get()).getNextStartedActivity();
		// The map intent carries four strings: the status, the courier coordinate, then two
		// further coordinates of the order.
		assertEquals(Arrays.asList("102", "39.914,116.39", "39.915,116.404", "39.913,116.374"), Arrays.asList(
				intent.getStringExtra("param0"), intent.getStringExtra("param1"), intent.getStringExtra("param2"),
				intent.getStringExtra("param3")));
		OrderMapActivity map = start(OrderMapActivity.class, intent);
		BaiduMap baiduMap = ((MapView) map.findViewById(R.id.mv_mapview)).getMap();
		// The map's overlays are read from its "overlays" field by reflection; the wait ends when
		// all three markers are placed, in the same order as the intent params.
		waitUntil(() -> ((List<?>) ReflectionHelpers.getField(baiduMap, "overlays")).size() == 3);
		List<String> points = new ArrayList<String>();
		for (Object overlay : (List<?>) ReflectionHelpers.getField(baiduMap, "overlays")) {
			points.add(((Marker) overlay).getPosition().toString());
		}
		assertEquals(Arrays.asList("39.914,116.39", "39.915,116.404", "39.913,116.374"), points);

		String other = order(cid, "吴十");
		// An empty courier coordinate makes the position tap show a toast and start nothing.
		server.moveOrder(other, 102, "王师傅", "13900000000", "");
		ActivityController<WaitRecieveOrderDetialActivity> d = detail(other);
		waitForText(d.get(), "待取件");
		click(d.get(), R.id.ll_note_position);
		assertEquals("未获取到配送员坐标，请联系管理员", toast());
		assertNull(shadowOf(d.get()).getNextStartedActivity());

		// Id "0" is unknown to the stub; the last click has no assertion, so the test passes as
		// long as tapping the call row on a page with no order data throws nothing.
		WaitRecieveOrderDetialActivity none = detail("0").get();
		waitForToast("订单不存在");
		click(none, R.id.ll_call_courier);
	}
}
