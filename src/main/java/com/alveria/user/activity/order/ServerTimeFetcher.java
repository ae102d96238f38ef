/*
 * Fetches the current time from a web server's response header and passes it to the activity's
 * time handler as a message. It is meant to run off the main thread, because it opens a network
 * connection.
 */
package com.alveria.user.activity.order;

import android.os.Message;

import com.alveria.user.utils.HttpUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

class ServerTimeFetcher implements Runnable {
    final SubmitOrderActivity activity;

    ServerTimeFetcher(SubmitOrderActivity submitOrderActivity) {
        activity = submitOrderActivity;
    }

    @Override
    public void run() {
        URL url;
        try {
            url = new URL(HttpUtils.url("https://www.baidu.com/"));
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            // Ten-second connect timeout; a timeout surfaces as an IOException and so as the
            // failure message.
            urlConnection.setConnectTimeout(10000);
            urlConnection.connect(); // 连接
            // getDate gives the Date header in milliseconds since the epoch, or 0 when the header
            // is missing.
            long date = urlConnection.getDate(); // 取网站日期时间
            urlConnection.disconnect(); // 断开连接
            Message message = new Message();
            message.obj = date;
            // Message 1 carries the time in obj as a boxed Long; message 2 signals failure and
            // carries no obj.
            message.what = 1;
            activity.timeHandler.sendMessage(message);
        } catch (IOException e) {
            Message message = new Message();
            message.what = 2;
            activity.timeHandler.sendMessage(message);
            e.printStackTrace();
        }
    }
}
