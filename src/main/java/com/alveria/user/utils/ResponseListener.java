/*
 * Listener interface that is notified with a single BaseBeanRsp response.
 */
package com.alveria.user.utils;

import com.alveria.user.base.BaseBeanRsp;

public interface ResponseListener {

	public void onResponse(BaseBeanRsp response);

}
