/*
 * Replaces Robolectric's paused-clock SystemClock.sleep. On the main looper it still only advances
 * simulated time; any other thread sleeps in real time, so background loops pace themselves by the
 * wall clock.
 */
package com.alveria.user;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/** (robolectric.properties 对所有测试启用) 后台线程的 SystemClock.sleep 真正睡眠 (如主页横幅每 5 秒翻页), 主线程仍推进模拟时钟 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class RealSleepSystemClock extends ShadowPausedSystemClock {

	@Implementation
	protected static void sleep(long millis) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			ShadowPausedSystemClock.sleep(millis);
			return;
		}
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Restores the interrupt flag so the sleeping thread can still see that it was
			// interrupted.
			Thread.currentThread().interrupt();
		}
	}
}
