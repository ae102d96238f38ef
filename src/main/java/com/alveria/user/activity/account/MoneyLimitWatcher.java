/*
 * Caps the withdrawal amount field when limitType is "0". An amount above maxMoney loses its last
 * character, a toast names the limit, and the cursor moves to the end.
 */
package com.alveria.user.activity.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.alveria.user.utils.ToastUtils;

	class MoneyLimitWatcher implements TextWatcher {
		final ReflectMoneyActivity activity;

		MoneyLimitWatcher(ReflectMoneyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start,
				int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start,
				int before, int count) {
			// Any other limitType, including null, skips the check entirely.
			if ("0".equals(this.activity.limitType)) {
				String moneyCount = this.activity.moneyEdit
						.getText().toString();
				if (moneyCount.length() > 0) {
					// Integer.parseInt throws on text that is not a plain integer within int
					// range.
					int money = Integer
							.parseInt(moneyCount);
					if (money > this.activity.maxMoney) {
						// Example with maxMoney 500: typing "5000" becomes "500". setText fires
						// this watcher again, so a pasted "9999" is trimmed to "999" and then to
						// "99".
						moneyCount = moneyCount
								.substring(0,
										moneyCount.length() - 1);
						this.activity.moneyEdit.setText(moneyCount);
						ToastUtils.show(this.activity,
								"提现金额不能大于"
										+ this.activity.maxMoney,
								Toast.LENGTH_SHORT);
						this.activity.moneyEdit
								.setSelection(moneyCount
										.length());
					}
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}
