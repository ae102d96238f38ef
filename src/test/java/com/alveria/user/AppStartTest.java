/*
 * Runs one complete first launch as a user would and prints each screen's visible text. It signs
 * in on the backend stub, starts the splash screen and waits for the init data. It then swipes the
 * guide to its last page, taps through to the main screen and selects every menu entry in turn.
 * Each step idles the main looper so that posted callbacks and delayed transitions have run before
 * the next assertion.
 */
package com.alveria.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.alveria.user.activity.guide.GuidePageActivity;

import java.time.Duration;

import org.junit.Test;

/** 启动命令兼测试: 从启动页经引导页到主页, 再由菜单打开每一页, 打印每屏所示 */
public class AppStartTest extends AppTest {

	private static void print(String title, android.app.Activity activity) {
		System.out.println("== " + title + ": " + text(activity));
	}

	@Test
	public void startsFromLauncherThroughGuideToMainAndMenuPages() {
		login("13800000001");
		SplashActivity splash = start(SplashActivity.class);
		print("启动页", splash);
		Context app = splash.getApplicationContext();
		// Waits for the init reply to be stored. The 2-second idle then moves the simulated clock
		// past the splash screen's delay, so a started activity is queued for next(splash).
		waitUntil(() -> !app.getSharedPreferences("initdata", 0).getString("localInitData", "").isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		GuidePageActivity guide = next(splash);
		print("引导页 1", guide);
		// The description view is also the control tapped to leave the guide. It stays invisible
		// until page index 2 (the third page) is shown.
		assertEquals(View.INVISIBLE, guide.findViewById(R.id.tv_image_description).getVisibility());
		((ViewPager) guide.findViewById(R.id.guide_viewpager)).setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		print("引导页 3", guide);
		assertEquals(View.VISIBLE, guide.findViewById(R.id.tv_image_description).getVisibility());
		click(guide, R.id.tv_image_description);

		MainActivity main = next(guide);
		print("主页", main);
		assertEquals(3, ((LinearLayout) main.findViewById(R.id.ll_point_group)).getChildCount());
		int[] entries = { R.id.rb_my_order, R.id.rb_address_manage, R.id.rb_my_acccount, R.id.rb_eks_price,
				R.id.rb_share, R.id.rb_about, R.id.rb_quick_order };
		for (int id : entries) {
			RadioButton entry = (RadioButton) main.findViewById(id);
			entry.setChecked(true);
			// An always-true condition makes waitUntil a single idle pass. The null check below
			// then proves that selecting an entry switches content inside MainActivity without
			// starting another activity.
			waitUntil(() -> true);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			assertTrue(shadowOf(main).getNextStartedActivity() == null);
			print("菜单 " + entry.getText(), main);
		}
		assertFalse(main.isFinishing());
	}
}
