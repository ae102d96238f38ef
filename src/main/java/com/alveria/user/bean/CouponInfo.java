/*
 * Response holder with a coupon's amount and type, plus inherited code and msg.
 */
package com.alveria.user.bean;

import com.alveria.user.base.BaseBeanRsp;

/**
 * 兑换优惠券
 *
 */
public class CouponInfo extends BaseBeanRsp {
	public String couponMoney;
	public String couponType;
}
