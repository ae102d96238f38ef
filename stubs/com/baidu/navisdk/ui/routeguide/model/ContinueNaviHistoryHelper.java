// Stand-in for the Baidu navigation SDK's ContinueNaviHistoryHelper (no registry serves the SDK): keeps the
// continue-navigation nodes in memory.
package com.baidu.navisdk.ui.routeguide.model;

import java.util.ArrayList;

import android.content.Context;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class ContinueNaviHistoryHelper {
	private static final ContinueNaviHistoryHelper instance = new ContinueNaviHistoryHelper();
	private final ArrayList<GeoPoint> histories = new ArrayList<GeoPoint>();

	public static ContinueNaviHistoryHelper getInstance(Context context) {
		return instance;
	}

	public synchronized void clearAllHistories() {
		histories.clear();
	}

	public synchronized void addHistory(GeoPoint node) {
		histories.add(node);
	}
}
