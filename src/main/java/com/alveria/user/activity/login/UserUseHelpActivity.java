/*
 * Shows the user agreement page in a WebView, reloading it with the cache cleared on every resume.
 * The empty-state layout acts as a retry control: tapping it shows the loading dialog, hides
 * itself, reloads the page and makes the WebView visible. Leaving through the title bar or the
 * back button returns result code 10001, carrying the caller's own result extra back unchanged.
 */
package com.alveria.user.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.alveria.user.R;
import com.alveria.user.activity.about.HelpWebViewClient;
import com.alveria.user.base.BaseActivity;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.HttpUtils;

/**
 * 用户使用协议
 */
public class UserUseHelpActivity extends BaseActivity {

	private static final String AGREEMENT_URL = "http://203.0.113.10:20066/companyopencustomer/mobile/customer-user/agreement";

	RelativeLayout emptyLayout;
	private RelativeLayout leftTitleLayout;
	WebView webView;

	private void initView() {
		leftTitleLayout = (RelativeLayout) findViewById(R.id.rl_leftt_itle);
		webView = (WebView) findViewById(R.id.wv_user_agreement);
		emptyLayout = (RelativeLayout) findViewById(R.id.rl_kong);

		emptyLayout.setOnClickListener(this);
		leftTitleLayout.setOnClickListener(this);

		webView.setWebViewClient(new HelpWebViewClient(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_leftt_itle:
			onBackPressed();
			break;
		case R.id.rl_kong:
			DialogUtils.showLoading(this);
			emptyLayout.setVisibility(View.GONE);
			webView.loadUrl(HttpUtils.url(AGREEMENT_URL));
			webView.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * 带结果返回调用的页面
	 */
	@Override
	public void onBackPressed() {
		// Echoes the launching intent's result extra, null if none was given, so the caller can
		// carry on with its own routing after the agreement is closed.
		setResult(10001, new Intent().putExtra("result", getIntent().getStringExtra("result")));
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_use_help);
		initView();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UserUseHelpActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("UserUseHelpActivity");
		MobclickAgent.onResume(this);
		// Clearing the cache before loading makes each return to the foreground fetch the
		// agreement again rather than show a stored copy.
		webView.clearCache(true);
		webView.loadUrl(HttpUtils.url(AGREEMENT_URL));
	}
}
