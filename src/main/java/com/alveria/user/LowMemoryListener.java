/*
 * Callback that EKSAppliation calls on each registered, still-reachable object when memory runs
 * low.
 */
package com.alveria.user;

public interface LowMemoryListener {
	void release();
}
