/*
 * List adapter that reads rows straight from the activity's inviteInfos field, so a list swapped
 * in by the refresh callback shows up on the next notifyDataSetChanged. Rows use a view holder:
 * each newly inflated row looks up its four TextViews once and caches them in the view's tag.
 */
package com.alveria.user.activity.share;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alveria.user.R;

class InviteRewardAdapter extends BaseAdapter {
	final CouponJlmxActivity activity;
	/**
	 * Holds the holder of the row bound most recently. getView reassigns it on every call.
	 */
	InviteViewHolder holder = null;

	InviteRewardAdapter(CouponJlmxActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return 	activity.inviteInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0L;
	}

	@Override
	public View getView(int position, View convertView,  ViewGroup parent) {
		if (convertView == null) {
			holder = new InviteViewHolder(activity);
			convertView = View.inflate(activity, R.layout.coupon_jianglimingxi_item, null);
			holder.nameText = ((TextView) convertView.findViewById(R.id.tv_invitation_number));
			holder.timeText = ((TextView) convertView.findViewById(R.id.tv_tv_invitation_time));
			holder.typeText = ((TextView) convertView.findViewById(R.id.tv_invitation_type));
			holder.moneyText = ((TextView) convertView.findViewById(R.id.tv_coupon_money));
			convertView.setTag(holder);
		} else {
			holder = (InviteViewHolder) convertView.getTag();
		}
		// Each row shows the phone, date, type and code name of the InviteInfo at the same
		// position.
		if(activity.inviteInfos.size()>0){
			holder.nameText.setText(activity.inviteInfos.get(position).invitePhone);
			holder.timeText.setText(activity.inviteInfos.get(position).inviteDate);
			holder.typeText.setText(activity.inviteInfos.get(position).inviteType);
			holder.moneyText.setText(activity.inviteInfos.get(position).codeName);
		}
		return convertView;
	}
}
