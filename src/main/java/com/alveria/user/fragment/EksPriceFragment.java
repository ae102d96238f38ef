/*
 * Shows the server-hosted price page in a WebView, with an error layout that reloads on tap.
 * initData enables JavaScript, installs an EksPriceWebViewClient that receives this fragment, and
 * starts the first load. loadPrice shows the loading dialog before each load, and loadFailed and
 * errorLayout are package fields the client can reach.
 */
package com.alveria.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.alveria.user.R;
import com.alveria.user.base.BaseFragment;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.HttpUtils;

/**
 * 价格：服务器的价格页面，加载失败显示错误界面，点击重新加载
 */
public class EksPriceFragment extends BaseFragment implements View.OnClickListener {

	WebView webView;
	/**
	 * Cleared before each manual reload so the new attempt starts without a failure mark.
	 */
	boolean loadFailed = false;
	View errorLayout;

	@Override
	public View createView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.eks_price, null);
		return rootView;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		RelativeLayout leftTitleLayout = (RelativeLayout) rootView.findViewById(R.id.rl_leftt_itle);
		webView = (WebView) rootView.findViewById(R.id.wv_eks_price);
		errorLayout = rootView.findViewById(R.id.rl_kong);
		leftTitleLayout.setOnClickListener(this);
		errorLayout.setOnClickListener(this);
		// 页面加载完后用脚本缩放
		webView.getSettings().setJavaScriptEnabled(true);
		// The client gets the fragment so page-load events can reach its dialog, flag and error
		// layout.
		webView.setWebViewClient(new EksPriceWebViewClient(this));
		loadPrice();
	}

	/**
	 * 方法名 loadPrice 加载价格页面
	 */
	private void loadPrice() {
		DialogUtils.showLoading(activity);
		// The page address passes through HttpUtils.url before loading.
		webView.loadUrl(HttpUtils.url("http://203.0.113.10:20066/companyopencustomer/mobile/customer-user/price"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_leftt_itle:
			slidingMenu.toggle();
			break;
		case R.id.rl_kong:
			// Reset before reloading so the retry is not treated as already failed.
			loadFailed = false;
			loadPrice();
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("EksPriceFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("EksPriceFragment");
	}
}
