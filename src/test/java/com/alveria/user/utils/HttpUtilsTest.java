/*
 * Tests HttpUtils against a local HttpServer on a free port that answers every path with the JSON
 * in `answer` and records the requested path. Each test sends one request whose callbacks store
 * into result[0]. await() then pumps the main looper until a callback has run, so success, server
 * failure and transport failure can be told apart by the stored value. The eks.server system
 * property redirects request URLs to that server and is cleared after each test.
 */
package com.alveria.user.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alveria.user.base.BaseBeanRsp;
import com.alveria.user.bean.VersionCheckRsp;
import com.android.volley.VolleyError;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
	private HttpServer server;
	private String answer;
	private String path;
	/**
	 * A one-element array, so the callback lambdas can assign to it.
	 */
	private final Object[] result = new Object[1];
	private Context ctx;

	@Before
	public void setUp() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		// Port 0 lets the system pick a free port; base() reads the port back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			path = exchange.getRequestURI().getPath();
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	@After
	public void tearDown() {
		server.stop(0);
		// Clears the URL override so later tests are not redirected.
		System.clearProperty("eks.server");
	}

	private String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private Map<String, String> params() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("param", "{\"action_name\":\"test\"}");
		return params;
	}

	private void send(String url) {
		// The success callback stores the parsed bean; the failure callback stores only its msg.
		HttpUtils.post(ctx, url, params(), VersionCheckRsp.class,
				response -> result[0] = response, response -> result[0] = response.msg);
	}

	private Object await() throws InterruptedException {
		// Polls at most 500 × 10 ms, about 5 s, idling the main looper each time so callbacks
		// posted to it run.
		for (int i = 0; i < 500 && result[0] == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull("no callback", result[0]);
		return result[0];
	}

	@Test
	public void successIsParsedIntoBean() throws Exception {
		// Code "100" goes to the success callback with the fields parsed into VersionCheckRsp.
		answer = "{\"code\":\"100\",\"msg\":\"成功\",\"versionName\":\"版本2\"}";
		send(base() + "/companyopencustomer/u/v24/mobile");
		assertEquals("版本2", ((VersionCheckRsp) await()).versionName);
	}

	@Test
	public void serverFailureGivesMsg() throws Exception {
		// Any other code, such as "201", goes to the failure callback with the server's msg.
		answer = "{\"code\":\"201\",\"msg\":\"验证码错误\"}";
		send(base() + "/companyopencustomer/u/v24/mobile");
		assertEquals("验证码错误", await());
	}

	@Test
	public void transportFailureReachesVolleyErrorCallback() throws Exception {
		// Binds a free port and closes it again, so the connection is refused. The error must
		// reach the VolleyErrorCallback rather than either response callback.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		String url = "http://127.0.0.1:" + closed.getLocalPort() + "/x";
		closed.close();
		HttpUtils.postRequest(ctx, url, params(), VersionCheckRsp.class, response -> result[0] = "ok",
				response -> result[0] = "fail", null, new VolleyErrorCallback() {
					public void onError(VolleyError ve) {
						result[0] = ve;
					}
				});
		assertEquals(true, await() instanceof VolleyError);
	}

	@Test
	public void eksServerRewritesUrl() throws Exception {
		System.setProperty("eks.server", base());
		// The override replaces scheme, host and port but keeps path and query.
		assertEquals(base() + "/a/b?c=1", HttpUtils.url("http://203.0.113.10:20066/a/b?c=1"));
		answer = "{\"code\":\"100\",\"msg\":\"成功\"}";
		send("http://203.0.113.10:20066/companyopencustomer/u/v24/mobile");
		// The request still reaches the success callback at the local server with its original
		// path.
		assertEquals(true, await() instanceof BaseBeanRsp);
		assertEquals("/companyopencustomer/u/v24/mobile", path);
	}
}
