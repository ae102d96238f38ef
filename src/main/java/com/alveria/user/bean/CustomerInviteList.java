/*
 * Response holder for a page of invite records, with a more flag, a count and a list of InviteInfo
 * entries.
 */
package com.alveria.user.bean;

import com.alveria.user.base.BaseBeanRsp;

import java.util.List;

/**
 * 邀请奖励列表
 *
 */
public class CustomerInviteList extends BaseBeanRsp {
	public String more;
	public String inviteNum;
	public List<InviteInfo> inviteInfos;

	/**
	 * 邀请记录
	 */
	public static class InviteInfo {
		public String invitePhone;
		public String inviteDate;
		public String inviteType;
		public String codeName;
	}
}
