/*
 * Alert dialog wrapping a DateTimePick whose confirm, clear and cancel buttons all route to its
 * own onClick. Confirm and clear pass the picker's current time to the listener, with cleared true
 * only for clear. Cancel passes nothing.
 */
package com.alveria.user.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 预约时间选择对话框:确定返回选中时间,清除返回 cleared=true
 *
 */
public class DateTimePickerDialog extends AlertDialog implements
		DialogInterface.OnClickListener {
	private final DateTimePick picker;
	private OnDateTimeSetListener onDateTimeSetListener;

	/** 时间选定回调 */
	public static interface OnDateTimeSetListener {
		void OnDateTimeSet(AlertDialog dialog, long date, DateTimePick picker,
				boolean cleared);
	}

	public DateTimePickerDialog(Context context, long timeMillis) {
		super(context);
		picker = new DateTimePick(context, timeMillis);
		setTitle("选择预约时间");
		setView(picker);
		setButton(BUTTON_POSITIVE, "确定", this);
		setButton(BUTTON_NEUTRAL, "清除", this);
		setButton(BUTTON_NEGATIVE, "取消", this);
	}

	/** setOnDateTimeSetListener 设置回调 */
	public void setOnDateTimeSetListener(OnDateTimeSetListener listener) {
		this.onDateTimeSetListener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Without a listener the buttons report nothing; clear still passes the picked time, so
		// receivers must check cleared.
		if (onDateTimeSetListener != null && which != BUTTON_NEGATIVE) {
			onDateTimeSetListener.OnDateTimeSet(this,
					picker.getTimeInMillis(), picker, which == BUTTON_NEUTRAL);
		}
	}
}
