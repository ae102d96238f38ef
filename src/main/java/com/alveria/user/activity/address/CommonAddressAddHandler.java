/*
 * Response handler used when an address is added to the common list. It closes the loading dialog,
 * returns result code 10001 with the result extra AddressAddToCommon, and finishes
 * AddressAddActivity with an exit animation.
 */
package com.alveria.user.activity.address;

import android.content.Intent;

import com.alveria.user.R;
import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.AddAddressInfo;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseHandler;

/**常用地址添加信息的回调处理**/
class CommonAddressAddHandler implements ResponseHandler {

	final AddressAddActivity activity;
	
	
	CommonAddressAddHandler(AddressAddActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(BaseBeanRsp response)
	{
		DialogUtils.dismissLoading();
		// The cast relies on the request being made with AddAddressInfo as its response type; any
		// other type throws ClassCastException.
		AddAddressInfo rspBean = (AddAddressInfo) response;
		
		if (rspBean != null) 
		{
			String  addressId = rspBean.addressId;
				
		}
		
		Intent intent = new Intent();
		intent.putExtra("result", "AddressAddToCommon");
		// setResult must come before finish() for the result to reach the caller.
		activity.setResult(10001, intent);
		
		activity.finish();
		activity.overridePendingTransition(0,R.anim.out_to_up);	
	}
}
