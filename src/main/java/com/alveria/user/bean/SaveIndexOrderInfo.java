/*
 * Plain holder with two parallel sets of the same ten sender and recipient fields, the second set
 * suffixed Temp. Nothing in this class copies between the sets or relates them. The field names
 * match the sender and recipient fields of OrderParmInfo.
 */
package com.alveria.user.bean;

/**
 * 首页地址
 *
 */
public class SaveIndexOrderInfo {
	public String senderName;
	public String senderPhone;
	public String sendAddressMain;
	public String sendAddressDetail;
	public String senderLocation;
	public String recipientName;
	public String recipientPhone;
	public String receiveAddressMain;
	public String receiveAddressDetail;
	public String recipientLocation;
	public String senderNameTemp;
	public String senderPhoneTemp;
	public String sendAddressMainTemp;
	public String sendAddressDetailTemp;
	public String senderLocationTemp;
	public String recipientNameTemp;
	public String recipientPhoneTemp;
	public String receiveAddressMainTemp;
	public String receiveAddressDetailTemp;
	public String recipientLocationTemp;
}
