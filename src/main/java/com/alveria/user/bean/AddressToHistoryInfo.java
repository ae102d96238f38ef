package com.alveria.user.bean;

/**
 * 地址转历史
 *
 */
public class AddressToHistoryInfo {
}
