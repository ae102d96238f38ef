/*
 * Plain screen whose title back button and back key both open MainActivity with the result extra
 * "wxgzhToshare". The button goes through BackClickListener and the key through onKeyDown. It also
 * reports page start and end to Umeng analytics in onResume and onPause.
 */
package com.alveria.user.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.alveria.user.MainActivity;
import com.alveria.user.R;
import com.alveria.user.base.BaseActivity;

public class ShareWxgzhOrderActivity extends BaseActivity {
	private RelativeLayout backTitleLayout;

	private void initViews() {
		this.backTitleLayout = ((RelativeLayout) findViewById(R.id.rl_leftt_itle));
		backTitleLayout
				.setOnClickListener(new BackClickListener(this));
	}

	/**
	 * Starts MainActivity without calling finish. CouponJlmxActivity's returnToShare instead sets
	 * a result and finishes.
	 */
	final void returnToMain() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("result", "wxgzhToshare");
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_wxgzh_order);
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// An unrepeated back press is consumed and routed to returnToMain. Held-key repeats and
		// other keys fall through to the default handling.
		boolean result = true;
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			returnToMain();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ShareWxgzhOrderActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ShareWxgzhOrderActivity");
		MobclickAgent.onResume(this);
	}
}
