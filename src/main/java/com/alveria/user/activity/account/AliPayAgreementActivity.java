/*
 * Shows an agreement page in a WebView and reloads it with its cache cleared on every resume.
 * Tapping the empty-state layout opens the loading dialog, blanks and reloads the page, shows the
 * WebView and hides the empty layout. The title-bar row simply goes back, and resume and pause
 * report page start and end to Umeng analytics.
 */
package com.alveria.user.activity.account;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.alveria.user.R;
import com.alveria.user.base.BaseActivity;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.HttpUtils;

/**
 * ClassName：AliPayAgreementActivity
 * <p/>
 * Description 阿里资金资金协议
 */
public class AliPayAgreementActivity extends BaseActivity {

	RelativeLayout emptyLayout;
	private RelativeLayout leftTitleLayout;
	WebView webView;
	
	private void initView() {
		leftTitleLayout = (RelativeLayout) findViewById(R.id.rl_leftt_itle);
		webView = (WebView) findViewById(R.id.wv_user_help);
		emptyLayout = (RelativeLayout) findViewById(R.id.rl_kong);

		emptyLayout.setOnClickListener(this);
		leftTitleLayout.setOnClickListener(this);
		

		// The client is given this activity.
		webView.setWebViewClient(new AliPayAgreementWebClient(
				AliPayAgreementActivity.this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_leftt_itle:
			onBackPressed();
			break;
		case R.id.rl_kong:
			DialogUtils.showLoading(AliPayAgreementActivity.this);
			webView.clearView();
			webView.loadUrl(HttpUtils.url("http://203.0.113.10:20066/companyopencustomer/mobile/customer-user/account-bind"));
			webView.setVisibility(View.VISIBLE);
			// The empty layout is hidden once a reload starts, so the WebView takes its place.
			emptyLayout.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alipay_agreement_help);
		initView();
	}
	

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AliPayAgreementActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AliPayAgreementActivity");
		MobclickAgent.onResume(this);
		webView.clearCache(true);
		// Runs on first show and on every return, so the page is never served from an earlier
		// cache.
		webView.loadUrl(HttpUtils.url("http://203.0.113.10:20066/companyopencustomer/mobile/customer-user/account-bind"));
	}


}
