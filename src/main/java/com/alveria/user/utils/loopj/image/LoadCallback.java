/*
 * Callback run after a SmartImageView load finishes, whether or not a bitmap arrived.
 */
package com.alveria.user.utils.loopj.image;

public abstract class LoadCallback {
	public abstract void onLoaded();
}
