package com.alveria.user.bean;

/**
 * 定位信息
 *
 */
public class LocationInfo {
}
