/*
 * Click handler for one tab button that moves the activity's pager to this tab's page and checks
 * the matching tab button.
 */
package com.alveria.user.activity.order;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final OrderListActivity activity;

    public TabClickListener(OrderListActivity orderListActivity, int index) {
        activity = orderListActivity;
        position = index;
    }

    /**
     * Used as the index of both the pager page and the tab button, so it must be valid for both.
     */
    private int position;

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(position);
        activity.tabButtons.get(position).setChecked(true);
    }

}
