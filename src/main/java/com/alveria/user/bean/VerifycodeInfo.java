package com.alveria.user.bean;

import com.alveria.user.base.BaseBeanRsp;

/**
 * 验证码
 *
 */
public class VerifycodeInfo extends BaseBeanRsp {
}
