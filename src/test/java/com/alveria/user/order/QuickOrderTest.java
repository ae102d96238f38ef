/*
 * Tests quick ordering end to end. A logged-in customer saves a common address through a server
 * action, and the home screen is filled by SubmitOrderTest.home(). QuickOrderActivity must show
 * that sender and recipient, take a weight from a NumberPicker dialog, price the order and pass
 * distance, weight and price to SubmitOrderActivity. Each of three exits must finish the form and
 * start MainActivity with its own "result" extra. The last of those intents reopens main on the
 * common-address list, and picking an address there refills the quick order.
 */
package com.alveria.user.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.alveria.user.AppTest;
import com.alveria.user.MainActivity;
import com.alveria.user.R;
import com.alveria.user.activity.order.QuickOrderActivity;
import com.alveria.user.activity.order.SubmitOrderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** 快速下单: 表单、重量、距离与价格, 以及回主界面的路由 (issue 7) */
public class QuickOrderTest extends AppTest {

	@Test
	public void pricesFormAndRoutesToCommonAddresses() {
		String customerId = login("13800000031");
		action("addCustomerAddress", info("customerId", customerId, "linkmanName", "王五", "linkmanPhone", "13800000033",
				"addressMain", "北京市朝阳区国贸", "addressDetail", "1号楼", "addressCoordinate", "39.909,116.461"));
		SubmitOrderTest.home();

		QuickOrderActivity quick = start(QuickOrderActivity.class);
		// The expected text holds the sender's name and address, the recipient's address, name,
		// contact-book label and phone, in the order text() joins them.
		assertTrue(text(quick), text(quick).contains("张三 北京市东城区天安门 | 北京市海淀区中关村 | 李四 | 通讯录 | 13800000012"));
		click(quick, R.id.ll_et_items_kg_recipient);
		AlertDialog weights = ShadowAlertDialog.getLatestAlertDialog();
		((NumberPicker) shadowOf(weights).getView()).setValue(2);
		press(weights, AlertDialog.BUTTON_POSITIVE);
		waitUntil(() -> text(quick).contains("3公斤"));
		// The calculate button both shows the price and starts SubmitOrderActivity, so the test
		// waits for the start before reading "28.0元".
		click(quick, R.id.bt_recipient_calculate);
		waitUntil(() -> shadowOf(quick).peekNextStartedActivity() != null);
		assertTrue(text(quick), text(quick).contains("28.0元"));
		SubmitOrderActivity submit = next(quick);
		assertTrue(text(submit), text(submit).contains("11.3公里 | 3 | 28.0"));

		// View ids are stored as strings so each route fits one String[][] with its expected
		// "result" extra; they are parsed back when clicked.
		String[][] routes = { { "quickOrder", "" + R.id.iv_leftt_itle }, { "sendToCommon", "" + R.id.ll_quick_order_send },
				{ "recipientToConmmon", "" + R.id.ll_quick_order_recipient } };
		Intent back = null;
		for (String[] route : routes) {
			QuickOrderActivity form = start(QuickOrderActivity.class);
			click(form, Integer.parseInt(route[1]));
			back = shadowOf(form).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
			assertEquals(route[0], back.getStringExtra("result"));
			assertTrue(back.getBooleanExtra("isQuickOrderIn", false) && form.isFinishing());
		}
		// Reuses the intent from the last route, recipientToConmmon, which opens main on the
		// common-address list.
		MainActivity main = start(MainActivity.class, back);
		waitForText(main, "王五");
		ListView list = (ListView) main.findViewById(R.id.lv_common_address);
		tap(list, 1);
		QuickOrderActivity again = next(main);
		// The chosen common address, 王五 with the address and its detail joined, becomes the
		// recipient.
		assertTrue(text(again), text(again).contains(" | 北京市朝阳区国贸1号楼 | 王五 | 通讯录 | 13800000033"));
	}
}
