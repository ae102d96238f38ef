package com.alveria.user.utils;

/**
 * 版本检查结束时停止调用者
 */
public interface StopCallback extends UpdateFinishListener {
}
