package com.alveria.user.utils;

/**
 * 空闲回调，同 DownloadStateListener
 */
public interface IdleCallback extends DownloadStateListener {
}
