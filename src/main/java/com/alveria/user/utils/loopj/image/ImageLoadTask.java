/*
 * Runnable that fetches one bitmap from its ImageSource and posts it to a result handler. cancel
 * only suppresses delivery; a fetch already under way still runs to completion.
 */
package com.alveria.user.utils.loopj.image;

import android.content.Context;
import android.graphics.Bitmap;

public class ImageLoadTask implements Runnable {

	private Context context;
	private ImageSource source;
	private boolean cancelled = false;
	private ImageHandler resultHandler;

	public ImageLoadTask(Context context, ImageSource source) {
		this.source = source;
		this.context = context;
	}

	public void cancel() {
		cancelled = true;
	}

	public void deliver(Bitmap bitmap) {
		// obtainMessage(0, bitmap) places the bitmap in obj, where ImageHandler reads it; a null
		// bitmap is still delivered.
		if (resultHandler != null && !cancelled)
			resultHandler.sendMessage(resultHandler.obtainMessage(0, bitmap));
	}

	public void setResultHandler(ImageHandler resultHandler) {
		this.resultHandler = resultHandler;
	}

	@Override
	public void run() {
		if (source != null) {
			deliver(source.fetch(context));
			// The context is dropped after the fetch so the finished task no longer holds it.
			context = null;
		}
	}

}
