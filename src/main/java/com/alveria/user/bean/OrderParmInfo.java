/*
 * Mutable set of order inputs that the order screens write field by field. The sender and
 * recipient editor fills the two address halves, and the payer screen fills mailPayment,
 * payMoneyStyle and paymentMethodType. The route screen reads the two location strings. cleanAll
 * returns every field to its declared starting value.
 */
package com.alveria.user.bean;

/**
 * 下单参数
 *
 */
public class OrderParmInfo {
	public String senderName;
	public String senderPhone;
	public String sendAddressMain;
	public String sendAddressDetail;
	/**
	 * Coordinate string that the route screen splits with OrderMapActivity.parseCoords; the empty
	 * check there skips the route search when it is empty.
	 */
	public String senderLocation;
	public String recipientName;
	public String recipientPhone;
	public String receiveAddressMain;
	public String receiveAddressDetail;
	public String recipientLocation;
	public int distance;
	public String kilometerNumber;
	public String itemsName = "";
	/**
	 * Weight starts at "1" rather than empty, and cleanAll restores that value.
	 */
	public String itemsWeight = "1";
	public String sendTimeAppointment = "";
	public String noteInformation = "";
	public String daishouMoney = "";
	/**
	 * Written by the payer screen as 0 for sender or 1 for recipient. 0 is also the initial value
	 * and the value after cleanAll.
	 */
	public int mailPayment;
	public String payMoneyStyle = "";
	/**
	 * Holds "1", "2" or "3" once the payer screen confirms, and is null before that and after
	 * cleanAll.
	 */
	public String paymentMethodType;
	public String orderMoney;
	public String serviceMoney;
	public String isFirstOrder;
	public String couponNum;
	public String couponCodeId;
	public String bindCodeId;
	public String couponType;
	public String couponName;
	public String counponPrice;
	public String couponFactMoney;
	public String contractPrice;
	public String endDate;
	public String showOutRemind;

	/** cleanAll 支付成功后清空下单参数 */
	public void cleanAll() {
		senderName = senderPhone = sendAddressMain = sendAddressDetail = senderLocation = null;
		recipientName = recipientPhone = receiveAddressMain = receiveAddressDetail = recipientLocation = null;
		kilometerNumber = paymentMethodType = orderMoney = serviceMoney = isFirstOrder = couponNum = null;
		couponCodeId = bindCodeId = couponType = couponName = counponPrice = couponFactMoney = null;
		contractPrice = endDate = showOutRemind = null;
		itemsName = daishouMoney = payMoneyStyle = noteInformation = sendTimeAppointment = "";
		itemsWeight = "1";
		distance = mailPayment = 0;
	}
}
