/*
 * Editor-action handler for AddressAddActivity that consumes hardware Enter presses.
 */
package com.alveria.user.activity.address;

import android.view.KeyEvent;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener{
	
	final AddressAddActivity activity;

	EditorActionListener(AddressAddActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
	{
		//输入法动作键触发时event为null
		if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) 
		{
			// Returning true swallows the Enter key; IME actions return false and keep their
			// default behavior.
			return true;
		}
		return false;
	}
}
