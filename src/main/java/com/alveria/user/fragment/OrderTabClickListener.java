/*
 * Switches the order list's pager to a fixed tab and checks that tab's radio button. The
 * constructor also writes its position into fragment.currentIndex, so the last listener built
 * decides that value.
 */
package com.alveria.user.fragment;

import android.view.View;
import android.widget.RadioButton;

class OrderTabClickListener implements View.OnClickListener {
	private int position;
	final OrderListFragment fragment;
	public OrderTabClickListener(OrderListFragment fragment, int position) {
		this.fragment = fragment;
		fragment.currentIndex = position;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		fragment.viewPager.setCurrentItem(position);// ViewPager相应改变
		RadioButton currentRadioButton = fragment.tabRadioButtons.get(position);
		currentRadioButton.setChecked(true);// 对应的RadioButton相应改变

	}
}
