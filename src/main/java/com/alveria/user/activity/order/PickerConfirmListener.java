/*
 * On dialog confirmation, copies the contact name and the phone chosen in the picker into the
 * on-screen fields and into sendOrderInfo, on the sender or recipient side according to fromType,
 * then shows each clear icon only when its field has text.
 */
package com.alveria.user.activity.order;

import android.content.DialogInterface;
import android.view.View;

class PickerConfirmListener implements DialogInterface.OnClickListener
{
    PickerConfirmListener(SendAndRecipentInfoActivity activity)
    {
        this.activity = activity;
    }


    final SendAndRecipentInfoActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which)
    {

        // The picker value is used directly as an index, so it must stay within phoneList; with
        // two numbers, value 1 picks the second.
        String phone = activity.phoneList.get(activity.phonePicker.getValue());

        activity.nameText.setText(activity.contactName);
        activity.phoneText.setText(phone);

        // A fromType matching neither constant changes only the text fields, not sendOrderInfo.
        if ("send2recipient_recipient".equals(activity.fromType))
        {
            activity.sendOrderInfo.recipientName = activity.contactName;
            activity.sendOrderInfo.recipientPhone = phone;
        }
        else if ("send2recipient_send".equals(activity.fromType))
        {
            activity.sendOrderInfo.senderPhone = phone;
            activity.sendOrderInfo.senderName = activity.contactName;
        }

        if (activity.nameText.getText().toString().isEmpty())
        {
            activity.nameClearView.setVisibility(View.INVISIBLE);
        }
        else
        {
            activity.nameClearView.setVisibility(View.VISIBLE);
        }

        if (activity.phoneText.getText().toString().isEmpty())
        {
            activity.phoneClearView.setVisibility(View.INVISIBLE);
        }
        else
        {
            activity.phoneClearView.setVisibility(View.VISIBLE);
        }

    }

}
