/*
 * Response holder for a page of orders: a more flag and a list of short OrderListItemInfo entries
 * with names, addresses and times.
 */
package com.alveria.user.bean;

import com.alveria.user.base.BaseBeanRsp;

import java.util.List;

/**
 * 订单列表
 *
 */
public class OrderListInfo extends BaseBeanRsp {
	public String more;
	public List<OrderListItemInfo> orderInfos;

	/**
	 * 订单
	 */
	public static class OrderListItemInfo {
		public String orderId;
		public String sendUserName;
		public String receiveUserName;
		public String sendAddress;
		public String receiveAddress;
		public String createTime;
		public String usedTime;
	}
}
