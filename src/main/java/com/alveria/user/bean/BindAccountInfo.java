/*
 * Response holder for account binding or top-up, with six public string fields plus inherited code
 * and msg.
 */
package com.alveria.user.bean;

import com.alveria.user.base.BaseBeanRsp;

/**
 * 账户绑定/充值
 *
 */
public class BindAccountInfo extends BaseBeanRsp {
	public String receiverAccount;
	public String receiverName;
	public String requestData;
	public String encryptionData;
	public String staySignData;
	public String showBalance;
}
