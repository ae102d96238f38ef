/*
 * Dialog button listener that only dismisses the dialog it was clicked in, leaving the held
 * activity untouched.
 */
package com.alveria.user.activity.order;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener
{
    DialogDismissListener(SendAndRecipentInfoActivity activity)
    {
        this.activity = activity;
    }


    final SendAndRecipentInfoActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which)
    {

        dialog.dismiss();
    }

}
