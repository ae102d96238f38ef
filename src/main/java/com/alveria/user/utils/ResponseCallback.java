/*
 * Callback interface that receives one parsed BaseBeanRsp from a request.
 */
package com.alveria.user.utils;

import com.alveria.user.base.BaseBeanRsp;

public interface ResponseCallback {
	public void onResponse(BaseBeanRsp response);
}
