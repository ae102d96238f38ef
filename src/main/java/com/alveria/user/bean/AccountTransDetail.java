/*
 * Response holder for one transaction's details, all as public strings, plus the code and msg from
 * BaseBeanRsp.
 */
package com.alveria.user.bean;

import com.alveria.user.base.BaseBeanRsp;

/**
 * 交易详情
 *
 */
public class AccountTransDetail extends BaseBeanRsp {
	public String exchangeFlowNo;
	public String exchangeTypeStr;
	public String exchangeMoney;
	public String exchangeType;
	public String exchangeMoneyMemo;
	public String exchangeTime;
	public String exchangeOrderNo;
	public String exchangeMemo;
	public String exchangeResult;
	public String auditTime;
	public String payTime;
}
