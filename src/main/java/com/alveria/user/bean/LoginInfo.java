/*
 * Login response holding the customer id and access token, plus code and msg.
 */
package com.alveria.user.bean;

import com.alveria.user.base.BaseBeanRsp;

/**
 * 登录返回的信息（customerLogin）
 */
public class LoginInfo extends BaseBeanRsp {

	public String customerId;
	public String accessToken;
}
