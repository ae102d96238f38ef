/*
 * Handler interface that is given one parsed BaseBeanRsp response object.
 */
package com.alveria.user.utils;

import com.alveria.user.base.BaseBeanRsp;

public interface ResponseHandler {
	public void onResponse(BaseBeanRsp response);
}
