/*
 * Creates threads whose names end in a counter that starts at 1 and rises atomically, giving #1,
 * #2 and so on even under concurrent calls.
 */
package com.alveria.user;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class GreenDroidThreadFactory implements ThreadFactory {

	private final AtomicInteger threadCount = new AtomicInteger(1);

	@Override
	public Thread newThread(Runnable runnable) {
		return new Thread(runnable, "GreenDroid thread #" + threadCount.getAndIncrement());
	}
}
