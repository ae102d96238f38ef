/*
 * Price estimate response with amount, distance, coupon count, first-order flag and a default
 * CouponItem.
 */
package com.alveria.user.bean;

import com.alveria.user.base.BaseBeanRsp;

/**
 * 预估价格
 *
 */
public class OrderReserverdPriceInfo extends BaseBeanRsp {
	public String orderMoney;
	public String kilometer;
	public String couponNum;
	public String isFirstOrder;
	public CouponListInfo.CouponItem defaultCouponInfo;
}
