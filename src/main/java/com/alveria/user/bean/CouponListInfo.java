/*
 * Response holder for a page of coupons: a more flag and a list of CouponItem, each holding
 * amount, type, date, status and order price strings. CouponItem is also the type of the default
 * coupon in OrderReserverdPriceInfo.
 */
package com.alveria.user.bean;

import com.alveria.user.base.BaseBeanRsp;

import java.util.List;

/**
 * 优惠券列表
 *
 */
public class CouponListInfo extends BaseBeanRsp {
	public String more;
	public List<CouponItem> couponInfos;

	/**
	 * 优惠券
	 */
	public static class CouponItem {
		public String couponMoney;
		public String couponType;
		public String couponName;
		public String expiryStatus;
		public String usedStatus;
		public String startDate;
		public String endDate;
		public String couponCodeId;
		public String bindCodeId;
		public String contractPrice;
		public String orderCouponMoney;
		public String orderMoney;
		public String orderServiceMoney;
		public String showOutRemind;
		public String useExplain;
	}
}
