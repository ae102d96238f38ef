/*
 * Listener hooks for the screen turning on, the screen turning off and the user unlocking the
 * device.
 */
package com.alveria.user.service;

public interface ScreenStateCallback {
	public void onScreenOn();
	
	public void onScreenOff();
	
	public void onUserPresent();
}
