/*
 * Result handler for SmartImageView. A loaded bitmap replaces the image. A null result shows the
 * fallback resource if one was given and otherwise leaves the view unchanged. The callback runs in
 * every case.
 */
package com.alveria.user.utils.loopj.image;

import android.graphics.Bitmap;

class ViewImageHandler extends ImageHandler {

	final SmartImageView view;
	private final Integer fallbackResource;
	private final LoadCallback callback;

	ViewImageHandler(SmartImageView view, Integer fallbackResource, LoadCallback callback) {
		this.view = view;
		this.fallbackResource = fallbackResource;
		this.callback = callback;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap) {
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		}
		else if (fallbackResource != null) {
			view.setImageResource(fallbackResource);
		}
		
		if (callback != null) {
			callback.onLoaded();
		}
	}
}
