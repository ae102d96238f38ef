/*
 * Two-level bitmap cache keyed by URL: soft references in a concurrent map for memory, and PNG
 * files under the app cache directory for disk. get checks memory, then disk, and promotes a disk
 * hit back into memory. put stores in memory and queues the disk write as an ImageSaveTask, which
 * reads cacheDir, diskEnabled and toKey. The application context must be an EKSAppliation, which
 * registers this cache as a low-memory listener.
 */
package com.alveria.user.utils.loopj.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alveria.user.EKSAppliation;
import com.alveria.user.LowMemoryListener;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageCache implements LowMemoryListener {
	private ExecutorService writer;
	String cacheDir;
	boolean diskEnabled = false;
	/**
	 * Soft references let the VM reclaim bitmaps under memory pressure; a reclaimed entry reads as
	 * a miss.
	 */
	private ConcurrentHashMap<String, SoftReference<Bitmap>> memoryCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();
	
	public ImageCache(Context ctx) {
		// Using the application context keeps activities out of the cache and is what the
		// registration cast below needs.
		Context context = ctx.getApplicationContext();
		cacheDir = context.getCacheDir().getAbsolutePath() + "/web_image_cache/";
		File dir = new File(cacheDir);
		dir.mkdirs();
		
		// If the directory could not be created, disk caching stays off for the life of this
		// cache.
		diskEnabled = dir.exists();
		// A single writer thread runs disk saves one at a time in submission order.
		writer = Executors.newSingleThreadExecutor();
		((EKSAppliation) context).registerLowMemoryListener(this);
	}

	/** release 低内存时清空内存缓存 */
	public void release() {
		memoryCache.clear();
	}
	
	private Bitmap getFromMemory(String key) {
		SoftReference<Bitmap> bitmapReference = memoryCache.get(toKey(key));
		return bitmapReference != null ? bitmapReference.get() : null;
	}
	
	private void putInMemory(String key, Bitmap bitmap) {
		memoryCache.put(toKey(key), new SoftReference<Bitmap>(bitmap));
	}
	
	private Bitmap getFromDisk(String key) {
		Bitmap bitmap = null;
		if (diskEnabled) {
			String filename = diskPath(key);
			File file = new File(filename);
			if (file.exists()) {
				bitmap = BitmapFactory.decodeFile(filename);
			}
		}
		
		return bitmap;
	}
	
	private void saveToDisk(String key, Bitmap bitmap) {
		writer.execute(new ImageSaveTask(this, key, bitmap));
	}
	
	private String diskPath(String url) {
		return cacheDir + toKey(url);
	}
	
	final String toKey(String key) {
		if (key == null) {
			throw new RuntimeException("Null url passed in");
		} else {
			return key.replaceAll("[.:/,%?&=]", "+").replaceAll("[+]+", "+");
		}
	}
	
	public Bitmap get(String key) {
		Bitmap bitmap = getFromMemory(key);
		if (bitmap == null) {
			// A disk hit decodes on the calling thread.
			bitmap = getFromDisk(key);
			if (bitmap != null) {
				putInMemory(key, bitmap);
			}
		}
		
		return bitmap;
	}
	
	public void put(String key, Bitmap bitmap) {
		putInMemory(key, bitmap);
		// The memory entry is visible at once, but the file appears only after the writer task
		// runs, so a disk read before then misses.
		saveToDisk(key, bitmap);
	}
}
