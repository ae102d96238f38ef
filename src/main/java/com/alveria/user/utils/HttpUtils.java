/*
 * Sends form POST requests through one shared Volley queue and routes the JSON reply by its code
 * field. Every public request method funnels into send. send rewrites the server address via url
 * and parses the body into the caller's BaseBeanRsp subclass. It then calls callback for a parse
 * failure or a code other than "100", dataListener for a success with non-empty requestData, and
 * handler for other successes. Network errors go to errorCallback if given, otherwise to callback
 * with a fixed message, and finish runs after either path.
 */
package com.alveria.user.utils;

import android.content.Context;

import com.alveria.user.base.BaseBeanRsp;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求工具：表单 POST，返回 JSON 按 code 分发（"100" 成功，其余失败并带 msg）
 */
public class HttpUtils {

	/**
	 * Only this exact string counts as success; a reply without a code (null) falls into the
	 * failure branch.
	 */
	private static final String SUCCESS_CODE = "100";
	private static final Gson gson = new Gson();
	/**
	 * The shared queue and the application context it was built with; both are read and replaced
	 * only inside the synchronized getQueue.
	 */
	private static RequestQueue queue;
	private static Context queueContext;

	/** url 系统属性 eks.server 设置时替换地址的 scheme://host:port，所有服务器地址都经过这里 */
	public static String url(String url) {
		String server = System.getProperty("eks.server");
		// An unset or empty property, or a null url, leaves the address untouched.
		if (server == null || server.isEmpty() || url == null) {
			return url;
		}
		return url.replaceFirst("^[A-Za-z][A-Za-z0-9+.-]*://[^/]*", server);
	}

	/** post 请求：成功交给 handler，失败交给 callback */
	public static void post(Context ctx, String url, Map<String, ?> params, Class<? extends BaseBeanRsp> clazz,
			ResponseHandler handler, ResponseCallback callback) {
		send(ctx, url, params, clazz, handler, callback, null, null, null);
	}

	/** request 同 post */
	public static void request(Context ctx, String url, Map<String, ?> params, Class<? extends BaseBeanRsp> clazz,
			ResponseHandler handler, ResponseCallback callback) {
		send(ctx, url, params, clazz, handler, callback, null, null, null);
	}

	/** sendRequest 同 post */
	public static void sendRequest(Context ctx, String url, Map<String, ?> params, Class<? extends BaseBeanRsp> clazz,
			ResponseHandler handler, ResponseCallback callback) {
		send(ctx, url, params, clazz, handler, callback, null, null, null);
	}

	/** sendRequest 网络错误交给 errorCallback，请求结束（无论结果）后执行 finish */
	public static void sendRequest(Context ctx, String url, Map<String, ?> params, Class<? extends BaseBeanRsp> clazz,
			ResponseHandler handler, ResponseCallback callback, VolleyErrorCallback errorCallback, Runnable finish) {
		send(ctx, url, params, clazz, handler, callback, null, errorCallback, finish);
	}

	/** postRequest 成功且带 requestData 时交给 dataListener，网络错误交给 errorCallback */
	public static void postRequest(Context ctx, String url, Map<String, ?> params, Class<? extends BaseBeanRsp> clazz,
			ResponseHandler handler, ResponseCallback callback, ResponseListener dataListener,
			VolleyErrorCallback errorCallback) {
		send(ctx, url, params, clazz, handler, callback, dataListener, errorCallback, null);
	}

	/** requestWithDataListener 成功且带 requestData 时交给 dataListener，否则交给 handler */
	public static void requestWithDataListener(Context ctx, String url, Map<String, ?> params,
			Class<? extends BaseBeanRsp> clazz, ResponseHandler handler, ResponseCallback callback,
			ResponseListener dataListener) {
		send(ctx, url, params, clazz, handler, callback, dataListener, null, null);
	}

	/** send 所有请求共用的实现 */
	private static void send(Context ctx, String url, Map<String, ?> params, final Class<? extends BaseBeanRsp> clazz,
			final ResponseHandler handler, final ResponseCallback callback, final ResponseListener dataListener,
			final VolleyErrorCallback errorCallback, final Runnable finish) {
		// The rewritten address is used for the request and for every log line, so the logs show
		// the host actually contacted.
		final String target = url(url);
		LogUtils.log(HttpUtils.class, "request " + target + " " + params);
		Response.Listener<String> listener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				LogUtils.log(HttpUtils.class, "response " + target + " " + response);
				BaseBeanRsp bean;
				JsonObject json;
				try {
					// The body is parsed to a JsonObject first so requestData can be checked
					// later; malformed JSON or a type mismatch throws a RuntimeException, which is
					// handled like an unparsable reply.
					json = gson.fromJson(response, JsonObject.class);
					bean = gson.fromJson(json, clazz);
				} catch (RuntimeException e) {
					json = null;
					bean = null;
				}
				// A null bean becomes a fresh one carrying a parse-failure message, so callback
				// still gets an object with msg set.
				if (bean == null) {
					bean = new BaseBeanRsp();
					bean.msg = "数据解析失败";
					callback.onResponse(bean);
				} else if (!SUCCESS_CODE.equals(bean.code)) {
					callback.onResponse(bean);
				} else if (dataListener != null && hasRequestData(json)) {
					dataListener.onResponse(bean);
				} else {
					handler.onResponse(bean);
				}
				// finish runs after whichever listener was called, on both the response and the
				// error path.
				if (finish != null) {
					finish.run();
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtils.log(HttpUtils.class, "error " + target + " " + error);
				// With an errorCallback the caller gets the raw VolleyError and callback is not
				// called; otherwise callback gets a bean with a network-failure message.
				if (errorCallback != null) {
					errorCallback.onError(error);
				} else {
					BaseBeanRsp bean = new BaseBeanRsp();
					bean.msg = "网络连接失败，请稍后重试";
					callback.onResponse(bean);
				}
				if (finish != null) {
					finish.run();
				}
			}
		};
		Request<String> request = new ParamsStringRequest(Request.Method.POST, target, listener, errorListener, params);
		// Caching is off so each call reaches the server; the retry policy sets a 10000 ms timeout
		// with 0 retries, so a slow server fails after a single attempt.
		request.setShouldCache(false);
		request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
		getQueue(ctx).add(request);
	}

	private static boolean hasRequestData(JsonObject json) {
		// json is non-null here, because a non-null bean only comes from a successful parse.
		JsonElement data = json.get("requestData");
		return data != null && !data.isJsonNull() && !data.getAsString().isEmpty();
	}

	/**
	 * Creates the queue on first use and replaces it, stopping the old one, when the caller's
	 * application context differs; synchronized so concurrent callers cannot build two queues.
	 */
	private static synchronized RequestQueue getQueue(Context ctx) {
		Context app = ctx.getApplicationContext();
		if (queue == null || queueContext != app) {
			if (queue != null) {
				queue.stop();
			}
			queue = Volley.newRequestQueue(app);
			queueContext = app;
		}
		return queue;
	}

	/** buildHeaders 请求头 */
	public static Map<String, String> buildHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Accept", "application/json");
		return headers;
	}

	/** toJson 对象转 JSON */
	public static String toJson(Object obj) {
		return gson.toJson(obj);
	}

	/** fromJson JSON 转对象 */
	public static <T> T fromJson(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}

	/** parseJson 同 fromJson */
	public static <T> T parseJson(String json, Class<T> clazz) {
		return fromJson(json, clazz);
	}
}
