/*
 * Shows the bound payout account and name taken from the intent, and opens the unbind screen when
 * asked. The static instance points at the live screen so another object can reach it and close
 * it; onCreate sets it and onDestroy clears it.
 */
package com.alveria.user.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.alveria.user.R;
import com.alveria.user.base.BaseActivity;

/**
 * 已绑定的提现账户
 */
public class ReflectAccountBindSuccessActivity extends BaseActivity {

	/** 解绑成功后由 RemoveBindingSuccessCallback 关闭 */
	static ReflectAccountBindSuccessActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reflect_account_bind_success);
		instance = this;
		((TextView) findViewById(R.id.tv_receiver_account)).setText(getIntent().getStringExtra("receiverAccount"));
		((TextView) findViewById(R.id.tv_receiver_name)).setText(getIntent().getStringExtra("receiverName"));
		findViewById(R.id.rl_leftt_itle).setOnClickListener(this);
		findViewById(R.id.bt_remove_binding).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_leftt_itle:
			onBackPressed();
			break;
		case R.id.bt_remove_binding://解除绑定
			startActivity(new Intent(this, RemoveBindingActivity.class));
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The reference is cleared only if it still points here, so a newer screen created before
		// this one is destroyed stays registered.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ReflectAccountBindSuccessActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ReflectAccountBindSuccessActivity");
		MobclickAgent.onResume(this);
	}
}
