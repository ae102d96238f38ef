/*
 * Response holder for the account screen: twelve public string fields for balances, coupon count,
 * collection settings, payout account and application states, plus inherited code and msg.
 */
package com.alveria.user.bean;

import com.alveria.user.base.BaseBeanRsp;

/**
 * 我的账户
 *
 */
public class MyAccountInfo extends BaseBeanRsp {
	public String customerBalance;
	public String couponNum;
	public String isEnableCollect;
	public String collectionMoneyMax;
	public String collectBalance;
	public String accountType;
	public String receiverAccount;
	public String receiverName;
	public String accountApplyStatus;
	public String collectApplyStatus;
	public String accountOutMes;
	public String exchangeMoney;
}
