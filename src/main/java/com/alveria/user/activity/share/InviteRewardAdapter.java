package com.alveria.user.activity.share;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alveria.user.R;

class InviteRewardAdapter extends BaseAdapter {
	final CouponJlmxActivity activity;
	InviteViewHolder holder = null;

	InviteRewardAdapter(CouponJlmxActivity paramCouponJlmxActivity) {
		this.activity = paramCouponJlmxActivity;
	}

	@Override
	public int getCount() {
		return 	activity.inviteInfos.size();
	}

	@Override
	public Object getItem(int paramInt) {
		return null;
	}

	@Override
	public long getItemId(int paramInt) {
		return 0L;
	}

	@Override
	public View getView(int postion, View contentView,  ViewGroup arg2) {
		if (contentView == null) {
			holder = new InviteViewHolder(activity);
			contentView = View.inflate(activity, R.layout.coupon_jianglimingxi_item, null);
			holder.nameText = ((TextView) contentView.findViewById(R.id.tv_invitation_number));
			holder.timeText = ((TextView) contentView.findViewById(R.id.tv_tv_invitation_time));
			holder.typeText = ((TextView) contentView.findViewById(R.id.tv_invitation_type));
			holder.moneyText = ((TextView) contentView.findViewById(R.id.tv_coupon_money));
			contentView.setTag(holder);
		} else {
			holder = (InviteViewHolder) contentView.getTag();
		}
		if(activity.inviteInfos.size()>0){
			holder.nameText.setText(activity.inviteInfos.get(postion).invitePhone);
			holder.timeText.setText(activity.inviteInfos.get(postion).inviteDate);
			holder.typeText.setText(activity.inviteInfos.get(postion).inviteType);
			holder.moneyText.setText(activity.inviteInfos.get(postion).codeName);
		}
		return contentView;
	}
}
