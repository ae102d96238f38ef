/*
 * Success callback for the address-add request. It closes the loading dialog, hands result code
 * 10001 with the result extra AddressAddToCommon back to the caller, then finishes
 * AddressAddActivity with an exit animation.
 */
package com.alveria.user.activity.address;

import android.content.Intent;

import com.alveria.user.R;
import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.AddAddressInfo;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseHandler;

/**地址添加的成功回调**/
class AddressAddSuccessHandler implements ResponseHandler {

	final AddressAddActivity activity;
	
	
	AddressAddSuccessHandler(AddressAddActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(BaseBeanRsp response) 
	{
		DialogUtils.dismissLoading();
		// The cast assumes the request was made with AddAddressInfo as its response type; any
		// other BaseBeanRsp subclass would throw ClassCastException here.
		AddAddressInfo rspBean = (AddAddressInfo) response;
		
		if (rspBean != null) 
		{
			String  addressId = rspBean.addressId;
				
		}
		
		Intent intent = new Intent();
		intent.putExtra("result", "AddressAddToCommon");
		// The result must be set before finish() for the caller to receive it.
		activity.setResult(10001, intent);
		
		activity.finish();
		activity.overridePendingTransition(0,R.anim.out_to_up);
		
	}
}
