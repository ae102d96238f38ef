/*
 * Receives the result of the date-time picker dialog and writes the same text to both the pickup
 * time label and the order's appointment field, so the two stay in step. Clearing the dialog
 * blanks both.
 */
package com.alveria.user.activity.order;

import android.app.AlertDialog;

import com.alveria.user.view.DateTimePick;
import com.alveria.user.view.DateTimePickerDialog;

import java.text.SimpleDateFormat;

class AppointmentTimeListener implements DateTimePickerDialog.OnDateTimeSetListener {
    final SubmitOrderActivity activity;

    AppointmentTimeListener(SubmitOrderActivity submitOrderActivity) {
        activity = submitOrderActivity;
    }

    @Override
    public void OnDateTimeSet(AlertDialog dialog, long date, DateTimePick picker, boolean cleared) {
        if (cleared) {
            activity.pickupTimeText.setText("");
            activity.orderParam.sendTimeAppointment = "";
        } else {
            // Formats to minute precision in the device's default time zone, so any seconds in the
            // picked milliseconds are dropped.
            SimpleDateFormat format = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm");

            // If formatting throws, this empty default is written to both targets, the same as a
            // cleared pick.
            String ad_time = "";
            try {
                ad_time = format
                        .format(Long.valueOf(date));
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.pickupTimeText.setText(ad_time);
            activity.orderParam.sendTimeAppointment = ad_time;
        }
    }
}
