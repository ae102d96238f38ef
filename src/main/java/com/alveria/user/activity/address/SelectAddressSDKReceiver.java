/*
 * Reacts to broadcasts by action string: the network error action shows a short toast on the
 * owning activity, the permission check error action is matched but does nothing, and other
 * actions are ignored.
 */
package com.alveria.user.activity.address;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alveria.user.utils.ToastUtils;

/**检测网络状态的信息处理**/
public class SelectAddressSDKReceiver extends BroadcastReceiver 
{

	final SelectAddressActivity activity;
	
	
	public SelectAddressSDKReceiver(SelectAddressActivity activity)
	{
		super();
		this.activity = activity;
	}


	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("permission check error")) {
			//发生权限错误
		} else if (action.equals("network error")) {
			//当前网络不可用
			ToastUtils.show(this.activity, "当前网络不给力", Toast.LENGTH_SHORT);
		}
	}
}
