/*
 * ImageView that loads its bitmap off the UI thread from an ImageSource, using one pool of four
 * threads shared by every instance. Each load cancels the view's previous ImageLoadTask and
 * attaches a new ViewImageHandler. A superseded task therefore delivers nothing, unless it had
 * already delivered. The handler then sets the bitmap or a fallback resource and runs the optional
 * callback.
 */
package com.alveria.user.utils.loopj.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SmartImageView extends ImageView {

	private static ExecutorService executor = Executors.newFixedThreadPool(4);
	private ImageLoadTask currentTask;

	public SmartImageView(Context context) {
		super(context);
	}

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * With no placeholder, fallback or callback, a failed load leaves the current image in place.
	 */
	public void setImage(final ImageSource source) {
		loadImage(source, null, null, null);
	}

	public void setImageContact(final long contactId) {
		setImage(new ContactPhotoSource(contactId));
	}

	public void setImageUrl(final String url) {
		setImage(new UrlImageSource(url));
	}

	public void loadImage(final ImageSource source, final Integer fallbackResource) {
		// The same resource serves as the placeholder while loading and as the fallback on
		// failure.
		loadImage(source, fallbackResource, fallbackResource, null);
	}

	public void loadImage(final ImageSource source,
			final Integer fallbackResource, final Integer loadingResource,
			final LoadCallback callback) {
		// The placeholder is set before the task is queued, so it shows until a result arrives.
		if (loadingResource != null)
			setImageResource(loadingResource);

		if (currentTask != null) {
			currentTask.cancel();
			currentTask = null;
		}

		currentTask = new ImageLoadTask(getContext(), source);
		// A Handler binds to the calling thread's Looper, so loadImage must run on a Looper thread
		// such as the UI thread.
		currentTask.setResultHandler(new ViewImageHandler(this, fallbackResource, callback));
		executor.execute(currentTask);
	}

	public void loadImageUrl(final String url, final Integer fallbackResource) {
		loadImage(new UrlImageSource(url), fallbackResource);
	}
}
