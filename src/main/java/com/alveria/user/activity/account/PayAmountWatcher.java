/*
 * Mirrors the typed pay amount onto the preset check boxes. Each change clears them all through
 * clearChecks, and an amount equal to 100, 200, 500, 800, 1000 or 2000 then checks the matching
 * box.
 */
package com.alveria.user.activity.account;

import android.text.Editable;
import android.text.TextWatcher;

	class PayAmountWatcher implements TextWatcher {
		final AccountPayMoneyActivity activity;

		PayAmountWatcher(AccountPayMoneyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start,
				int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start,
				int before, int count) {
			String moeny = this.activity.moneyEdit
					.getText().toString();
			// An emptied field leaves every box unchecked and returns before parseInt, which would
			// throw on "".
			if (moeny.isEmpty()) {
				this.activity.clearChecks();
				return;
			}
			int money = Integer.parseInt(moeny);
			// Typing "500" digit by digit clears on "5" and "50", checks cb500 on "500", and
			// clears again on "5000". Text that is not an int makes parseInt throw.
			switch (money) {
			case 100:
				this.activity.clearChecks();
				this.activity.cb100.setChecked(true);
				return;
			case 200:
				this.activity.clearChecks();
				this.activity.cb200.setChecked(true);
				return;
			case 500:
				this.activity.clearChecks();
				this.activity.cb500.setChecked(true);
				return;
			case 800:
				this.activity.clearChecks();
				this.activity.cb800.setChecked(true);
				return;
			case 1000:
				this.activity.clearChecks();
				this.activity.cb1000.setChecked(true);
				return;
			case 2000:
				this.activity.clearChecks();
				this.activity.cb2000.setChecked(true);
				return;
			default:
				this.activity.clearChecks();
				return;
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}
