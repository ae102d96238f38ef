/*
 * Response holder with five order counts, each kept as a string, plus inherited code and msg.
 */
package com.alveria.user.bean;

import com.alveria.user.base.BaseBeanRsp;

/**
 * 首页订单数
 *
 */
public class IndexOrderNumber extends BaseBeanRsp {
	public String waitReceiveNum;
	public String waitStartNum;
	public String waitEndNum;
	public String finishNum;
	public String cancelNum;
}
