/*
 * Shows the splash screen while init data is fetched, then hands off to the guide page or the main
 * page. onCreate starts a thread that sends message 1 to SplashHandler, which runs loadInitData on
 * the main thread. The response listeners store the result in ininInfo and save it to the initdata
 * preferences. Separately, a task posted for two seconds later opens GuidePageActivity or
 * MainActivity, chosen by notFirstIn in first_pref, and then finishes this activity.
 */
package com.alveria.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.alveria.user.activity.guide.GuidePageActivity;
import com.alveria.user.base.BaseActivity;
import com.alveria.user.bean.IninInfo;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.HttpUtils;
import com.alveria.user.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

	/**
	 * Starts as the application's shared IninInfo and is replaced by the server response in
	 * InitSuccessListener; saveInitData reads accountDefine from it.
	 */
	IninInfo ininInfo;
	/**
	 * Stays null until loadInitData runs; InitSuccessListener reads localInitData from it.
	 */
	SharedPreferences initPrefs ;
	private Intent intent;
	private boolean updated = false;
	private boolean splashEnabled = true;
	private boolean loaded = false;
	private boolean navigated = false;

	/**
	 * Created together with the activity on the main thread, so messages sent from the init thread
	 * are handled on the main thread.
	 */
	Handler handler = new SplashHandler(this);

	/**
	 * Sets isUpdate in first_pref on every splash creation; MainActivity reads it to run the
	 * visible update check and then clears it.
	 */
	private void markFirstLaunch() {
		SharedPreferences firstUsePrefs = getSharedPreferences(
				"first_pref", android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = firstUsePrefs.edit();
		editor.putBoolean("isUpdate",true);
		// commit writes synchronously, so the flag is stored before MainActivity reads it.
		editor.commit();
	}

	/**
	 * Sends the stored initVersion, which is empty on the first run, nested as a JSON string
	 * inside action_info. For example, a stored version v1 gives action_info {"initVersion":"v1"}
	 * under action_name customerMobileInit, all wrapped in the param entry. The response's
	 * isUpdate then decides in InitSuccessListener whether the data is saved.
	 */
	final void loadInitData() {
		initPrefs = getSharedPreferences("initdata",android.content.Context.MODE_PRIVATE);
		String initVersion = initPrefs.getString("initVersion", "");
		Map<String, String> initMap = new HashMap<String, String>();
		initMap.put("initVersion", initVersion);
		Map<String, String> contentMap = new HashMap<String, String>();
		Map<String, String> param = new HashMap<String, String>();

		String contentJson = new JSONObject(initMap).toString();
		contentMap.put("action_name", "customerMobileInit");
		contentMap.put("action_info", contentJson);
		param.put("param", new JSONObject(contentMap).toString());

		Log.e("导航页===", "地址http://203.0.113.45:20066/companyopencustomer/u/v24/mobile=====参数====" + param);

		HttpUtils.postRequest(this, "http://203.0.113.45:20066/companyopencustomer/u/v24/mobile",
				param,
				IninInfo.class,
				new InitSuccessListener(this),
				new InitErrorListener(this),
				null,
				new NetworkErrorListener(this));
	}

	private void startInitThread() {
		// The thread only sends a message, so the request itself starts from the main thread
		// through the handler.
		Thread t = new Thread(new InitThreadTask(this));
		t.start();
	}

	private void delayToMain() {
		// This Handler is created on the main thread, so the task runs there after 2000 ms.
		new Handler().postDelayed(new GoToMainTask(this), 2000);
	}

	private void delayToGuide() {
		new Handler().postDelayed(new GoToGuideTask(this), 2000);
	}

	/**
	 * 打开导航页
	 */
	final void openGuidePage() {
		/*检查当前的网络连接*/
		if (!NetworkUtils.isConnected(this)) {
			DialogUtils.show(SplashActivity.this, "请检查网络");
		}
		intent = new Intent(SplashActivity.this, GuidePageActivity.class);
		if(intent != null) {
			startActivity(intent);
			finish();
		}
	}

	/**
	 * 打开主页
	 */
	final void openMainPage() {
		/*检查当前的网络连接*/
		if (!NetworkUtils.isConnected(this)) {
			DialogUtils.show(SplashActivity.this, "请检查网络");
		}
		intent = new Intent(SplashActivity.this, MainActivity.class);
		if(intent != null) {
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Stores the JSON and its version together, so the next loadInitData sends this version. The
	 * four account values come from ininInfo.accountDefine, which must be non-null.
	 */
	public void saveInitData(String initData,String initVersionId) {
		SharedPreferences initDataPrefs = getSharedPreferences("initdata",android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=initDataPrefs.edit();
		editor.putString("localInitData", initData);
		editor.putString("initVersion", initVersionId);
		editor.putString("personApplyLimit", ininInfo.accountDefine.personApplyLimit );
		editor.putString("personApplyNum", ininInfo.accountDefine.personApplyNum);
		editor.putString("groupApplyLimit", ininInfo.accountDefine.groupApplyLimit);
		editor.putString("groupApplyNum", ininInfo.accountDefine.groupApplyNum);
		editor.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);

		// The default value used before any response arrives.
		ininInfo = EKSAppliation.getInstance().getIninInfo();
		RelativeLayout layout = (RelativeLayout) this.findViewById(R.id.rl_splash_root);
		startInitThread();

		final SharedPreferences firstUsePrefs = 
				getSharedPreferences("first_pref",
					android.content.Context.MODE_PRIVATE);

		// Runs before the route choice below and does not touch notFirstIn.
		markFirstLaunch();

		// When notFirstIn is absent or false the guide page opens after the delay; otherwise the
		// main page opens.
		if (firstUsePrefs.getBoolean("notFirstIn", false)) {
			this.delayToMain();
		} else {
			this.delayToGuide();
		}
	}

	public void onPause() {
		super.onPause();
		// Page tracking is reported by hand here because activity duration tracking was switched
		// off in onCreate.
		MobclickAgent.onPageEnd("SplashActivity");
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashActivity");
		MobclickAgent.onResume(this);
	}

}
