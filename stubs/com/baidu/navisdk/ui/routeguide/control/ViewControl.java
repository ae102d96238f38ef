// Stand-in for the Baidu navigation SDK's ViewControl (no registry serves the SDK): plain; clearing the search
// result empties the POI search model.
package com.baidu.navisdk.ui.routeguide.control;

import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.PoiSearchModel;

public class ViewControl {
	private static final ViewControl instance = new ViewControl();

	public static ViewControl getInstance() {
		return instance;
	}

	public void showProgressDialog(String text) {
	}

	public void dismissProgressDialog() {
	}

	public void clearSearchResult() {
		((PoiSearchModel) NaviDataEngine.getInstance().getModel("PoiSearchModel")).getPoiList().clear();
	}

	public void restoreGuideView() {
	}
}
