/*
 * Writes one bitmap into the ImageCache directory as a PNG, using the same key transformation that
 * ImageCache uses for reads. It does nothing when disk caching is disabled.
 */
package com.alveria.user.utils.loopj.image;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class ImageSaveTask implements Runnable {

	private final String key;
	private final Bitmap bitmap;
	final ImageCache cache;

	ImageSaveTask(ImageCache cache, String key, Bitmap bitmap) {
		this.cache = cache;
		this.key = key;
		this.bitmap = bitmap;
	}

	public void run() {
		if (cache.diskEnabled) {
			BufferedOutputStream output = null;
			try {
				File file = new File(cache.cacheDir, cache.toKey(key));
				output = new BufferedOutputStream(new FileOutputStream(file), 3072);
				// PNG is lossless, so the quality value 100 has no effect on the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				// Flush and close run in finally whether or not compress succeeded; errors there
				// are ignored.
				if (output != null) {
					try {
						output.flush();
						output.close();
					} catch (IOException e) {
					}
				}
			}
		}
	}
}
