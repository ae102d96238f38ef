/*
 * Response bean for order submission, carrying the created order id and the request data.
 */
package com.alveria.user.bean;

import com.alveria.user.base.BaseBeanRsp;

/**
 * 提交订单
 *
 */
public class SubmitOrderInfo extends BaseBeanRsp {
	public String orderId;
	public String requestData;
}
