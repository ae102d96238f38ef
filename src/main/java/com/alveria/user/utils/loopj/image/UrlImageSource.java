/*
 * Image source that returns a URL's bitmap from a shared ImageCache, downloading and caching it on
 * a miss. The cache is a single static instance built on the first fetch.
 */
package com.alveria.user.utils.loopj.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class UrlImageSource implements ImageSource {
	
	private static ImageCache cache;
	private String url;
	
	public UrlImageSource(String url) {
		this.url = url;
	}
	
	private Bitmap download(String url) {
		Bitmap bitmap = null;
		try {
			URL url_image = new URL(url);
			URLConnection conn = url_image.openConnection();
			// Connecting waits up to 5 s and reading up to 10 s; any failure, timeouts included,
			// returns null.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return bitmap;
	}

	@Override
	public Bitmap fetch(Context ctx) {
		// Built with the first fetch's context; contexts passed to later fetches are not used for
		// the cache.
		if (cache == null) {
			cache = new ImageCache(ctx);
		}

		Bitmap bitmap = null;
		if (url != null) {
			bitmap = cache.get(url);
			if (bitmap == null) {
				bitmap = download(url);
				// Only successful downloads are cached, so a URL that failed is fetched again next
				// time.
				if (bitmap != null) {
					cache.put(url, bitmap);
				}
			}
		}

		return bitmap;
	}
}
