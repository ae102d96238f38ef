/*
 * Handler on the creating thread's Looper that closes the loading dialog for any message, then
 * opens SubmitOrderActivity's date-time picker at a start time: the Long in obj for what 1, or the
 * device clock for what 2.
 */
package com.alveria.user.activity.order;

import android.os.Handler;
import android.os.Message;

import com.alveria.user.utils.DialogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

class TimeHandler extends Handler {

	final SubmitOrderActivity activity;

	TimeHandler(SubmitOrderActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		DialogUtils.dismissLoading();
		switch (msg.what) {
		case 1:
			// obj must be a boxed Long, and null here throws NullPointerException on unboxing; the
			// formatted string below is only logged.
			long nowTime = (Long) msg.obj;

			System.out.println("nowTime----->" + nowTime);

			Date date = new Date(nowTime);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String currentTime = sdf.format(date);

			System.out.println("currentTime----->" + currentTime);

			activity.showDateTimePicker(nowTime);

			break;
		case 2:
			long time = System.currentTimeMillis();
			activity.showDateTimePicker(time);
			break;

		default:
			break;
		}
	}

}
