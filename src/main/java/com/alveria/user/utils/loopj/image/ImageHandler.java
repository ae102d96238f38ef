/*
 * Handler that takes the Bitmap from a message's obj and passes it to onImageLoaded, which does
 * nothing unless a subclass overrides it.
 */
package com.alveria.user.utils.loopj.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

public class ImageHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		Bitmap bitmap = (Bitmap)msg.obj;
		onImageLoaded(bitmap);
	}

	public void onImageLoaded(Bitmap bitmap) {
		
	}
}
