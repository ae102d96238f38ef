/*
 * Response holder with one addressId field, plus inherited code and msg.
 */
package com.alveria.user.bean;

import com.alveria.user.base.BaseBeanRsp;

/**
 * 删除地址
 *
 */
public class AddressDeleteInfo extends BaseBeanRsp {
	public String addressId;
}
