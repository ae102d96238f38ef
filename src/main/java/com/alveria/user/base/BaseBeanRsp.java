package com.alveria.user.base;

/**
 * 所有接口返回的公共部分：code 为 "100" 表示成功，msg 为提示信息
 */
public class BaseBeanRsp {
	public String code;
	public String msg;
}
