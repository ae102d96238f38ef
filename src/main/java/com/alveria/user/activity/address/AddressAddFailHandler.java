/*
 * Failure callback for the address-add request: it closes the loading dialog and shows the
 * response's msg text as a short toast on the owning AddressAddActivity.
 */
package com.alveria.user.activity.address;

import android.widget.Toast;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.utils.DialogUtils;
import com.alveria.user.utils.ResponseCallback;
import com.alveria.user.utils.ToastUtils;

/**地址添加失败的回调**/
class AddressAddFailHandler implements ResponseCallback {

	final AddressAddActivity activity;
	
	
	AddressAddFailHandler(AddressAddActivity activity)
	{
		super();
		this.activity = activity;
	}


	@Override
	public void onResponse(BaseBeanRsp response)
	{
		DialogUtils.dismissLoading();
		ToastUtils.show(this.activity, response.msg, Toast.LENGTH_SHORT);	
	}

}
