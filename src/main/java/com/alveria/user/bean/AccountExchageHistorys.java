/*
 * Response holder for a page of account transaction records: paging strings, a balance and a list
 * of ExchageHistory entries, plus code and msg from BaseBeanRsp.
 */
package com.alveria.user.bean;

import com.alveria.user.base.BaseBeanRsp;

import java.util.List;

/**
 * 账户交易记录
 *
 */
public class AccountExchageHistorys extends BaseBeanRsp {
	public String pageNo;
	public String more;
	public String accountBalance;
	public List<ExchageHistory> accoutHistorys;

	/**
	 * 交易记录
	 */
	public static class ExchageHistory {
		public String tid;
		public String accountType;
		public String recordTitle;
		public String exchangeType;
		public String exchangeTypeStr;
		public String exchangeMoney;
		public String bizExchangeTypeStr;
		public String exchangeTime;
	}
}
