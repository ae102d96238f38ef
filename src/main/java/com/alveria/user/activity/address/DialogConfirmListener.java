/*
 * Confirm button handler for the area picker dialog in AddressAddActivity. It writes pickedText
 * into areaView and the entry of pickerValues at the picker's current value into detailView. It
 * then shows the clear icon only when areaView is not empty.
 */
package com.alveria.user.activity.address;

import android.content.DialogInterface;
import android.view.View;

class DialogConfirmListener implements DialogInterface.OnClickListener{

	final AddressAddActivity activity;


	DialogConfirmListener(AddressAddActivity activity)
	{
		super();
		this.activity = activity;
	}


	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		String detailName = this.activity.pickerValues.get(this.activity.picker.getValue());
		this.activity.areaView.setText(this.activity.pickedText);
		this.activity.detailView.setText(detailName);
		
		if (this.activity.areaView.getText().toString().isEmpty()) 
		{
			this.activity.clearIcon.setVisibility(View.INVISIBLE);
		}
		else
		{
			this.activity.clearIcon.setVisibility(View.VISIBLE);
		}
	}
}
