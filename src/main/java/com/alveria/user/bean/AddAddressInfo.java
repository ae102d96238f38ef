/*
 * Response holder with one addressId field, plus inherited code and msg.
 */
package com.alveria.user.bean;

import com.alveria.user.base.BaseBeanRsp;

/**
 * 添加地址
 *
 */
public class AddAddressInfo extends BaseBeanRsp {
	public String addressId;
}
