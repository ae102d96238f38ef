/*
 * Shows a help page in a WebView and reloads it with its cache cleared on every resume, and again
 * when the empty-state layout is tapped. The title-bar back row and the hardware back key both go
 * through returnToAbout, so the caller gets the same result either way.
 */
package com.alveria.user.activity.about;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.alveria.user.R;
import com.alveria.user.base.BaseActivity;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.HttpUtils;

/**
 * 使用和帮助
 */
public class UsedAndHelpActivity extends BaseActivity {

	RelativeLayout emptyLayout;
	private RelativeLayout leftTitleLayout;
	WebView webView;
	private WebSettings webSettings;
	
	private void initView() {
		leftTitleLayout = (RelativeLayout) findViewById(R.id.rl_leftt_itle);
		webView = (WebView) findViewById(R.id.wv_use_help);
		emptyLayout = (RelativeLayout) findViewById(R.id.rl_kong);

		emptyLayout.setOnClickListener(this);
		leftTitleLayout.setOnClickListener(this);

		webSettings = webView.getSettings();
		// Wide viewport plus overview mode lays the page out at its declared width and then zooms
		// out to fit the screen.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		

		webView.setWebViewClient(new HelpWebViewClient(this));
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_leftt_itle:
			returnToAbout();
			break;
		case R.id.rl_kong:
			DialogUtils.showLoading(this);
			// The old content is blanked before the reload, so a failed page is not left showing
			// while the new load runs.
			webView.clearView();	
			webView.loadUrl(HttpUtils.url("http://203.0.113.10:20066/companyopencustomer/mobile/customer-user/user-guide"));
			webView.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_used_help);
		initView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 makes a held key finish the page only once. Returning true consumes
		// the event, so the default back handling, which would finish without setting a result,
		// does not run.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			returnToAbout();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 带结果返回关于页面
	 */
	private void returnToAbout() {
		Intent intent = new Intent();
		//返回一个页面
		intent.putExtra("result", "usedAndHelpToAboutEks");
		// The caller receives result code 10001 and the "result" extra in its onActivityResult.
		this.setResult(10001, intent);
		this.finish();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs after onCreate and after every return from the background, so each visit
		// fetches a fresh copy of the page.
		webView.clearCache(true);		
		webView.loadUrl(HttpUtils.url("http://203.0.113.10:20066/companyopencustomer/mobile/customer-user/user-guide"));
		Log.e("帮助网页", "http://203.0.113.10:20066/companyopencustomer/mobile/customer-user/user-guide");
	}
}
