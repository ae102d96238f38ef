package com.alveria.user.utils.loopj.image;

import android.content.Context;
import android.graphics.Bitmap;

public interface ImageSource {
	
	/**
	 * For image sources which require network access or other heavy work, this
	 * method will be called on a background thread. Do not do any work here
	 * that should be done on the UI thread.
	 * 
	 * @param ctx
	 */
	Bitmap fetch(Context ctx);
}
