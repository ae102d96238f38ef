package com.alveria.user.utils;

/**
 * 下载状态监听
 */
public interface DownloadStateListener {
}
