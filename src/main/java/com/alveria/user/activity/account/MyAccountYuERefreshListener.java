/*
 * Turns the balance screen's pull gestures into requests: a pull-up advances pageNo and calls
 * loadMore only while hasMore is the string "true", and a pull-down sets refreshing and calls
 * loadData; without a network both only show a toast.
 */
package com.alveria.user.activity.account;

import android.widget.Toast;

import com.alveria.user.utils.NetworkUtils;
import com.alveria.user.utils.ToastUtils;
import com.alveria.user.view.headList.OnRefreshListener;

class MyAccountYuERefreshListener implements OnRefreshListener {

	final MyAccountYuEActivity activity;
	
	MyAccountYuERefreshListener(MyAccountYuEActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMoring() {
		System.out.println("正在上拉加载");
		if(!NetworkUtils.isNetworkAvailable(activity)){
			ToastUtils.show(activity, "请检查网络链接", Toast.LENGTH_SHORT);
		}else{
			if("true".equals(activity.hasMore)){
				activity.pageNo = activity.pageNo + 1;
				activity.loadMore();	
			}else{
				// With no further pages no request is sent, so the loading indicator is ended here
				// directly.
				activity.refreshLayout.onRefreshFinish();
			}
		}
	}

	@Override
	public void onRefresh() {
		System.out.println("正在下拉刷新");
		if(!NetworkUtils.isNetworkAvailable(activity)){
			ToastUtils.show(activity, "请检查网络链接", Toast.LENGTH_SHORT);
		}else{
			activity.refreshing = true;
            activity.loadData();			
		}
	}
	
}
