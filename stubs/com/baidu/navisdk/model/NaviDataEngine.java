// Stand-in for the Baidu navigation SDK's NaviDataEngine (no registry serves the SDK): models by name.
package com.baidu.navisdk.model;

import java.util.HashMap;

public class NaviDataEngine {
	private static final NaviDataEngine instance = new NaviDataEngine();
	private final HashMap<String, Object> models = new HashMap<String, Object>();

	private NaviDataEngine() {
		models.put("PoiSearchModel", new PoiSearchModel());
	}

	public static NaviDataEngine getInstance() {
		return instance;
	}

	public Object getModel(String name) {
		return models.get(name);
	}
}
