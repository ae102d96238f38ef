/*
 * Vertical layout that stacks a DatePicker above a 24-hour TimePicker, both set from a millisecond
 * timestamp in the default time zone; getTimeInMillis turns the current selections back into a
 * timestamp.
 */
package com.alveria.user.view;

import android.content.Context;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * 日期+时间选择控件
 *
 */
public class DateTimePick extends LinearLayout {
	private final DatePicker datePicker;
	private final TimePicker timePicker;

	public DateTimePick(Context context, long timeMillis) {
		super(context);
		setOrientation(VERTICAL);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeMillis);
		datePicker = new DatePicker(context);
		// Calendar.MONTH is zero-based, which matches what DatePicker expects, so no adjustment is
		// needed.
		datePicker.init(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);
		timePicker = new TimePicker(context);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		addView(datePicker);
		addView(timePicker);
	}

	/** getTimeInMillis 选中的时间(毫秒) */
	public long getTimeInMillis() {
		Calendar calendar = Calendar.getInstance();
		// clear() zeroes seconds and milliseconds, so the result is a whole minute; a start of
		// 10:15:42.500 left unchanged comes back as 10:15:00.000.
		calendar.clear();
		calendar.set(datePicker.getYear(), datePicker.getMonth(),
				datePicker.getDayOfMonth(), timePicker.getCurrentHour(),
				timePicker.getCurrentMinute());
		return calendar.getTimeInMillis();
	}
}
