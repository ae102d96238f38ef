/*
 * Covers startup against the stub backend. It checks that a repeat launch goes straight to main,
 * that a launch without network still goes on, and that the update check runs once per start. It
 * also covers the version check service, a screen-off broadcast and the release of cached pictures
 * on low memory. Some tests change the stub's advertised version and the eks.server property, so
 * restore() resets both after every test.
 */
package com.alveria.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.net.NetworkInfo;
import android.widget.LinearLayout;

import com.alveria.stub.EksServer;
import com.alveria.user.activity.guide.GuidePageActivity;
import com.alveria.user.service.VersionCheckService;
import com.alveria.user.utils.loopj.image.ImageCache;
import com.alveria.user.utils.loopj.image.UrlImageSource;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** 启动与后台 (issue 14): 再次启动直接进主页, 离线启动, 每次启动检查一次更新, 版本检查服务, 熄屏, 低内存 */
public class StartTest extends AppTest {

	@After
	public void restore() {
		// Version 1 is the state that tests without an update expect; mainScreenStarts… reads
		// versionCode "1" and sees no dialog.
		EksServer.setLatestVersion(1, "1.0", "", false);
		System.setProperty("eks.server", server.baseUrl());
	}

	/** 从启动图标启动: 等初始化请求有了回音, 2 秒后离开启动页 */
	private static SplashActivity launch(BooleanSupplier answered) {
		SplashActivity splash = start(SplashActivity.class);
		waitUntil(answered);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(splash.isFinishing());
		return splash;
	}

	private static SplashActivity launch() {
		return launch(() -> !prefs("initdata").getString("localInitData", "").isEmpty());
	}

	@Test
	public void laterStartOpensMainWithTheBannersOfTheStoredInitData() {
		// notFirstIn makes the splash screen skip the guide. Assigning next(...) to MainActivity
		// would throw ClassCastException if the guide opened instead.
		prefs("first_pref").edit().putBoolean("notFirstIn", true).commit();
		MainActivity main = next(launch());
		assertEquals("1", prefs("initdata").getString("initVersion", ""));
		assertEquals(3, ((LinearLayout) main.findViewById(R.id.ll_point_group)).getChildCount());
	}

	@Test
	public void offlineStartSaysCheckTheNetworkAndStillGoesOn() {
		// Both a dead backend address and no active network. Since notFirstIn is unset, the splash
		// screen still moves on to the guide.
		System.setProperty("eks.server", "http://127.0.0.1:1");
		NetworkInfo network = offline();
		SplashActivity splash = launch(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("请检查网络连接", toast());
		assertEquals("请检查网络", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertTrue(next(splash) instanceof GuidePageActivity);

		// The network is back but the backend is still unreachable. This launch waits for an error
		// dialog instead of a toast, and no init data is stored.
		online(network);
		ShadowAlertDialog.reset();
		launch(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("访问出错", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertTrue(prefs("initdata").getString("localInitData", "").isEmpty());
	}

	@Test
	public void eachStartChecksForUpdateOnceFromMain() {
		EksServer.setLatestVersion(2, "2.0", "新增功能", false);
		prefs("first_pref").edit().putBoolean("notFirstIn", true).commit();
		next(launch());
		// versionCode is written when the check answers, so it marks that the check has finished.
		waitUntil(() -> "2".equals(prefs("initdata").getString("versionCode", "")));
		AlertDialog update = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("新增功能", shadowOf(update).getMessage());
		assertEquals("2.0", prefs("initdata").getString("versionName", ""));
		assertFalse(prefs("first_pref").getBoolean("isUpdate", true));
		// In this path the check runs without starting any service.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

		ShadowAlertDialog.reset();
		// A second MainActivity in the same process. After half a second of real time with the
		// looper idling, no dialog has appeared, so the check was not repeated.
		start(MainActivity.class);
		long end = System.currentTimeMillis() + 500;
		waitUntil(() -> System.currentTimeMillis() > end);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void mainScreenStartsTheVersionCheckServiceThatRunsOneCheckAndStopsItself() {
		android.app.Application app = RuntimeEnvironment.getApplication();
		start(MainActivity.class);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(VersionCheckService.class.getName(), started.getComponent().getClassName());
		// Robolectric records started services but does not run them, so the service is built from
		// the recorded intent. Exactly one stop request follows: the service stopped itself after
		// its single check.
		Robolectric.buildService(VersionCheckService.class, started).create();
		waitUntil(() -> "1".equals(prefs("initdata").getString("versionCode", "")));
		assertEquals(VersionCheckService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertNull(shadowOf(app).getNextStoppedService());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void screenOffKeepsTheNextResumeFromRouting() {
		// The first activity shows that result=eksAbout routes to the about page. The second is
		// only created, and SCREEN_OFF is broadcast before it starts and resumes; it then shows
		// the default page instead.
		Intent toAbout = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("result", "eksAbout");
		MainActivity routed = Robolectric.buildActivity(MainActivity.class, toAbout).setup().get();
		waitForText(routed, "检查新版本");

		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, toAbout).create();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		waitUntil(() -> true);
		main.start().resume();
		waitUntil(() -> true);
		assertFalse(text(main.get()).contains("检查新版本"));
		assertTrue(text(main.get()).contains("请填写寄件人信息"));
	}

	@Test
	public void lowMemoryReleasesThePicturesHeldInMemory() throws Exception {
		// Clears the static cache, so the cache read back below is the one created during this
		// test.
		ReflectionHelpers.setStaticField(UrlImageSource.class, "cache", null);
		// Seeds the init data straight from the stub, so MainActivity shows its banners without
		// going through the splash screen.
		prefs("initdata").edit().putString("localInitData", action("customerMobileInit", info()).toString())
				.commit();
		MainActivity main = start(MainActivity.class);
		File disk = new File(main.getCacheDir(), "web_image_cache");
		// Waits for three files on disk, one per banner, matching the three banner dots asserted
		// in other tests.
		waitUntil(() -> disk.list() != null && disk.list().length == 3);
		ImageCache cache = ReflectionHelpers.getStaticField(UrlImageSource.class, "cache");
		// Submits an empty task to the cache's writer executor and waits for it with get() before
		// the cache is read.
		ReflectionHelpers.<java.util.concurrent.ExecutorService>getField(cache, "writer").submit(() -> { }).get();
		String url = server.baseUrl() + "/companyopencustomer/static/banner1.png";
		Bitmap inMemory = cache.get(url);
		// Two reads return the same Bitmap while it is held in memory. After onLowMemory the next
		// read returns a different instance.
		assertSame(inMemory, cache.get(url));
		EKSAppliation.getInstance().onLowMemory();
		assertNotSame(inMemory, cache.get(url));
	}
}
