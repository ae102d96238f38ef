/*
 * Response holder with an invite code and a picture URL, plus inherited code and msg.
 */
package com.alveria.user.bean;

import com.alveria.user.base.BaseBeanRsp;

/**
 * 邀请信息
 *
 */
public class CustomerInviteInfo extends BaseBeanRsp {
	public String inviteCode;
	public String picUrl;
}
