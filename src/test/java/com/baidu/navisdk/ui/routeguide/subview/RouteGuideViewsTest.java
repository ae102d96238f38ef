package com.baidu.navisdk.ui.routeguide.subview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alveria.user.R;
import com.baidu.navisdk.ui.routeguide.map.MapController;
import com.baidu.navisdk.util.jar.JarUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 路线引导子视图：比例尺文字（公里、米），最高级时放大按钮不可用 */
@RunWith(RobolectricTestRunner.class)
public class RouteGuideViewsTest {

	private Activity activity;
	private View panelView;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		JarUtils.setContext(activity);
		panelView = activity.getLayoutInflater().inflate(R.layout.navi_button_panel, null);
	}

	@Test
	public void scaleLabelInKmAndM() {
		ScaleView scale = new ScaleView(activity, panelView);
		TextView label = (TextView) panelView.findViewById(R.id.scale_distance_text);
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
}
