/*
 * Each activity adds itself to the static activityList in onCreate and removes itself in
 * onDestroy, so the list holds the created and not yet destroyed instances. The empty onClick lets
 * subclasses register themselves as click listener and override it.
 */
package com.alveria.user.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有界面的基类：登记到 activityList，供退出时统一关闭
 */
public class BaseActivity extends Activity implements View.OnClickListener {

	public static List<Activity> activityList = new ArrayList<Activity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityList.add(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityList.remove(this);
	}

	/** onClick 子类处理各自的点击 */
	@Override
	public void onClick(View v) {
	}
}
