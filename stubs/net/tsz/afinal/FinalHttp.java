// Stand-in for afinal's FinalHttp (no registry serves afinal): really downloads a URL to a file on a background thread, callbacks on the main thread.
package net.tsz.afinal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;

public class FinalHttp {
	private final Handler handler = new Handler(Looper.getMainLooper());

	/** download 下载 url 到 target 文件 */
	public void download(final String url, final String target, final AjaxCallBack<File> callBack) {
		handler.post(new Runnable() {
			public void run() {
				callBack.onStart();
			}
		});
		// This stub starts a fresh thread for each download and returns nothing to stop it with,
		// unlike afinal, whose download returns an HttpHandler that can stop the transfer.
		new Thread(new Runnable() {
			public void run() {
				int code = 0;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					code = conn.getResponseCode();
					if (code != HttpURLConnection.HTTP_OK) {
						throw new IOException("HTTP " + code);
					}
					final long count = conn.getContentLengthLong();
					long current = 0, last = 0;
					try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
						byte[] buf = new byte[8192];
						for (int n; (n = in.read(buf)) != -1;) {
							out.write(buf, 0, n);
							current += n;
							long now = System.currentTimeMillis();
							if (callBack.isProgress() && now - last >= callBack.getRate()) {
								last = now;
								loading(callBack, count, current);
							}
						}
					}
					if (callBack.isProgress()) {
						loading(callBack, count < 0 ? current : count, current);
					}
					handler.post(new Runnable() {
						public void run() {
							callBack.onSuccess(new File(target));
						}
					});
				} catch (final Throwable t) {
					final int errorNo = code;
					handler.post(new Runnable() {
						public void run() {
							callBack.onFailure(t, errorNo, t.toString());
						}
					});
				}
			}
		}).start();
	}

	private void loading(final AjaxCallBack<File> callBack, final long count, final long current) {
		handler.post(new Runnable() {
			public void run() {
				callBack.onLoading(count, current);
			}
		});
	}
}
