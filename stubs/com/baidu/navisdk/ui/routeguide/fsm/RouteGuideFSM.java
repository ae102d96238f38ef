// Stand-in for the Baidu navigation SDK's RouteGuideFSM (no registry serves the SDK): plain; the state is what
// the host last set ("Car3D" at start), events are only logged.
package com.baidu.navisdk.ui.routeguide.fsm;

import com.baidu.navisdk.util.common.LogUtil;

public class RouteGuideFSM {
	private static final RouteGuideFSM instance = new RouteGuideFSM();
	private String currentState = "Car3D";

	public static RouteGuideFSM getInstance() {
		return instance;
	}

	public String getCurrentState() {
		return currentState;
	}

	public void setCurrentState(String state) {
		currentState = state;
	}

	public void run(String event) {
		LogUtil.e("RouteGuideFSM", event);
	}
}
