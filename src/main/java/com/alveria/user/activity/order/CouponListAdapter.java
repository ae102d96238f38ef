/*
 * Renders the activity's coupon list as list rows, reading the list from the activity on every
 * call. Callbacks that replace or extend that list therefore only need to notify the adapter. A
 * new row is inflated once and its child views are cached in a holder stored as the row's tag.
 * Each bound row shows amount, name, usage note and validity range, then takes its background and
 * date label from the coupon's status flags.
 */
package com.alveria.user.activity.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alveria.user.R;

class CouponListAdapter extends BaseAdapter {

    /**
     * Holds the holder of the row bound most recently; each getView call overwrites it.
     */
    CouponViewHolder holder;
    final ExchangeCouponsActivity activity;

    CouponListAdapter(ExchangeCouponsActivity exchangeCouponsActivity) {
        activity = exchangeCouponsActivity;
    }

    @Override
    public int getCount() {
        // The count follows whatever list the activity holds now, so replacing that list changes
        // the count on the next layout.
        return activity.couponList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only a fresh row pays for inflation and view lookups; a recycled row reuses the holder
        // saved in its tag.
        if (convertView == null) {
            convertView = View.inflate(activity,
                    R.layout.coupon_exchange_item, null);
            holder = new CouponViewHolder(activity);
            holder.moneyView = (TextView) convertView
                    .findViewById(R.id.tv_coupon_money);
            holder.typeView = (TextView) convertView
                    .findViewById(R.id.coupon_type);
            holder.dateView = (TextView) convertView
                    .findViewById(R.id.start_and_end_date);
            holder.descView = (TextView) convertView
                    .findViewById(R.id.coupon_des);
            holder.backgroundView  = (LinearLayout) convertView.findViewById(R.id.ll_coupon_background);
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }
        if (activity.couponList.size() > 0) {
            holder.moneyView.setText(activity.couponList.get(position).couponMoney);
            holder.typeView.setText(activity.couponList.get(position).couponName);
            holder.descView.setText(activity.couponList.get(position).useExplain);
            // The validity range is shown only when neither status flag is set, because the
            // branches below overwrite this text.
            holder.dateView.setText(activity.couponList.get(position).startDate + "至" + activity.couponList.get(position).endDate);
            String expiryStatus = activity.couponList.get(position).expiryStatus;
            String usedStatus = activity.couponList.get(position).usedStatus;
            // Expiry is checked before use, so a coupon flagged both expired and used shows as
            // expired. Only the exact string "1" counts as set.
            if ("1".equals(expiryStatus)) {
                holder.dateView.setText("已过期");
                holder.backgroundView.setBackgroundResource(R.drawable.coupon3);
            } else if ("1".equals(usedStatus)) {
                holder.dateView.setText("已使用");
                holder.backgroundView.setBackgroundResource(R.drawable.coupon2);
            } else {
                // The default background is set explicitly because a recycled row may still carry
                // an expired or used background.
                holder.backgroundView.setBackgroundResource(R.drawable.coupon);
            }
        }
        return convertView;
    }
}
