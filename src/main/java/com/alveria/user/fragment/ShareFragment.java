/*
 * Referral page showing the customer's invite code and image, with links to reward details and to
 * ordering through the official account, plus a share button. onResume requests the invite info
 * each time the page appears, and the success and failure callbacks receive this fragment, with
 * inviteCodeText and picView as package fields they can reach. The share button sends whatever the
 * code view holds at tap time as plain text through the system chooser.
 */
package com.alveria.user.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.alveria.user.R;
import com.alveria.user.activity.share.CouponJlmxActivity;
import com.alveria.user.activity.share.ShareWxgzhOrderActivity;
import com.alveria.user.base.BaseFragment;
import com.alveria.user.bean.CustomerInviteInfo;
import com.alveria.user.utils.DeviceUtils;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.HttpUtils;
import com.alveria.user.utils.loopj.image.SmartImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 分享送钱：我的邀请码和邀请图片，奖励明细，微信公众号下单
 */
public class ShareFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Read by the share button when building the message.
	 */
	TextView inviteCodeText;
	SmartImageView picView;

	@Override
	public View createView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.share, null);
		return rootView;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		RelativeLayout leftTitleLayout = (RelativeLayout) rootView.findViewById(R.id.rl_leftt_itle);
		TextView rewardText = (TextView) rootView.findViewById(R.id.tv_share_reward);
		TextView wxgzhText = (TextView) rootView.findViewById(R.id.tv_share_wxgzh);
		Button shareButton = (Button) rootView.findViewById(R.id.bt_share);
		inviteCodeText = (TextView) rootView.findViewById(R.id.tv_invite_code);
		picView = (SmartImageView) rootView.findViewById(R.id.iv_share_pic);
		leftTitleLayout.setOnClickListener(this);
		rewardText.setOnClickListener(this);
		wxgzhText.setOnClickListener(this);
		shareButton.setOnClickListener(this);
	}

	/**
	 * 方法名 requestInviteInfo 请求邀请码和图片
	 */
	private void requestInviteInfo() {
		Map<String, Object> info = new HashMap<String, Object>();
		// Same identifiers and nested param layout as the address requests; customerId defaults to
		// "100".
		info.put("imei", DeviceUtils.getImei(activity));
		info.put("customerId", activity.getSharedPreferences("customer", Context.MODE_PRIVATE).getString("customerId", "100"));
		Map<String, Object> action = new HashMap<String, Object>();
		action.put("action_name", "getCustomerInviteInfo");
		action.put("action_info", new JSONObject(info).toString());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("param", new JSONObject(action).toString());
		// The loading dialog opens before posting and is left for the callbacks to handle.
		DialogUtils.showLoading(activity);
		HttpUtils.post(activity, "http://203.0.113.10:20066/companyopencustomer/u/v24/mobile", params,
				CustomerInviteInfo.class, new ShareSuccessCallback(this), new ShareFailureCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_leftt_itle:
			slidingMenu.toggle();
			break;
		case R.id.tv_share_reward:// 奖励明细
			// Request code 1015 tags this launch for result handling.
			startActivityForResult(new Intent(activity, CouponJlmxActivity.class), 1015);
			break;
		case R.id.tv_share_wxgzh:// 微信公众号下单
			startActivity(new Intent(activity, ShareWxgzhOrderActivity.class));
			break;
		case R.id.bt_share:
			// ACTION_SEND with text/plain lets any app that accepts text receive it; createChooser
			// asks the user to pick one each time.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			// If the request has not returned yet, the message carries whatever the view currently
			// shows.
			intent.putExtra(Intent.EXTRA_TEXT, "我的邀请码：" + inviteCodeText.getText());
			startActivity(Intent.createChooser(intent, "分享到"));
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ShareFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ShareFragment");
		// Requested on every resume, so coming back to the page fetches the code and picture
		// again.
		requestInviteInfo();
	}
}
