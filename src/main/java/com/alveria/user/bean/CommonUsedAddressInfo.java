/*
 * Response holder for a page of addresses: a more flag and a list of entries. Each entry has field
 * names matching the extras the sender and recipient editor reads from a history result.
 */
package com.alveria.user.bean;

import com.alveria.user.base.BaseBeanRsp;

import java.util.List;

/**
 * 常用地址/历史地址
 *
 */
public class CommonUsedAddressInfo extends BaseBeanRsp {
	public String more;
	public List<CustomerAddressInfos> customerAddressInfos;

	/**
	 * 地址
	 */
	public static class CustomerAddressInfos {
		public String addressId;
		public String linkmanName;
		public String linkmanPhone;
		public String addressMain;
		public String addressDetail;
		public String addressCoordinate;
	}
}
