/*
 * Response holder for one order's details, nested in a single OrderInfo object. Every value,
 * including times, money amounts, weight and distance, arrives as a string, so numbers have to be
 * parsed by whoever uses them.
 */
package com.alveria.user.bean;

import com.alveria.user.base.BaseBeanRsp;

/**
 * 订单详情
 *
 */
public class OrderDetialInfo extends BaseBeanRsp {
	public OrderInfo orderInfo;

	/**
	 * 订单
	 */
	public static class OrderInfo {
		public String orderNo;
		public String orderStatus;
		public String createTime;
		public String cancelTime;
		public String currentCoordinate;
		public String sendAddressCoordinate;
		public String receiveAddressCoordinate;
		public String sendUserName;
		public String sendUserPhone;
		public String sendAddress;
		public String receiveUserName;
		public String receiveUserPhone;
		public String receiveAddress;
		public String itemName;
		public String itemWeight;
		public String kilometerNumber;
		public String sendTimeAppointment;
		public String receiveTimeAppointment;
		public String paymentType;
		/**
		 * A string here, while OrderParmInfo keeps mailPayment as an int.
		 */
		public String mailPayment;
		public String memoInfo;
		public String couponMoney;
		public String factMoney;
		public String serviceMoney;
		public String collectionCharges;
		public String driverName;
		public String driverPhone;
		public String usedTime;
		public String serviceStartTime;
		public String serviceEndTime;
		public String receiveTime;
	}
}
