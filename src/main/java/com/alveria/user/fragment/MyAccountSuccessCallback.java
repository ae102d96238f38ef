/*
 * Takes the account response and copies the balance, coupon count and collect balance into the
 * fragment. It saves the binding and collection settings to the customer preferences, then shows
 * the balance and coupon count. Preferences are written before the views are updated, and each
 * view is set only when its value is non-empty.
 */
package com.alveria.user.fragment;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.MyAccountInfo;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.LogUtils;
import com.alveria.user.utils.ResponseHandler;

class MyAccountSuccessCallback implements ResponseHandler {

	final MyAccountFragment fragment;

	MyAccountSuccessCallback(MyAccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(BaseBeanRsp response) {

		DialogUtils.dismissLoading();

		fragment.accountInfo = (MyAccountInfo) response;

		if (fragment.accountInfo != null) {

			fragment.customerBalance = fragment.accountInfo.customerBalance;
			fragment.couponNum = fragment.accountInfo.couponNum;
			
			fragment.collectBalance = fragment.accountInfo.collectBalance;

			// 输入是否绑定过的状态
				
			fragment.prefsEditor = fragment.customerPrefs.edit();
				
			// An accountType of "0" stores isBinding false and clears the receiver account and
			// name. Any other value, including null, stores isBinding true with the received
			// receiver fields.
			if ("0".equals(fragment.accountInfo.accountType)) {
				fragment.prefsEditor.putBoolean("isBinding", false);
				fragment.prefsEditor.putString("receiverAccount", "");
				fragment.prefsEditor.putString("receiverName", "");
				fragment.prefsEditor.putString("accountType", fragment.accountInfo.accountType);
			} else {
				fragment.prefsEditor.putBoolean("isBinding", true);
				fragment.prefsEditor.putString("receiverAccount", fragment.accountInfo.receiverAccount);
				fragment.prefsEditor.putString("receiverName", fragment.accountInfo.receiverName);
				fragment.prefsEditor.putString("accountType", fragment.accountInfo.accountType);
			}

			fragment.prefsEditor.putString("isEnableCollect", fragment.accountInfo.isEnableCollect);
			fragment.prefsEditor.putString("collectionMoneyMax", fragment.accountInfo.collectionMoneyMax);
				
			// commit writes synchronously, so the stored values are in place before this method
			// returns.
			fragment.prefsEditor.commit();

			LogUtils.log(MyAccountFragment.class, "couponNum++" + fragment.couponNum);
			// 输出界面的信息
			if (fragment.customerBalance != null && !fragment.customerBalance.isEmpty()) {
					
				// The balance is shown with the 元 suffix, so "12.5" is shown as "12.5元".
				fragment.purseNumberText.setText(fragment.customerBalance + "元");
			}

			if (fragment.couponNum != null && !fragment.couponNum.isEmpty()) {

				LogUtils.log(MyAccountFragment.class, "couponNum++++" + fragment.couponNum);
				fragment.couponNumberText.setText(fragment.couponNum);
			}
		}
	}
}
