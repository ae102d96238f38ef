/*
 * Volley string request that adds headers from HttpUtils and sends a caller-supplied raw map as
 * its form parameters. Each getParams call copies that map into a fresh String map; an absent or
 * empty map falls back to StringRequest's own parameters.
 */
package com.alveria.user.utils;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class ParamsStringRequest extends StringRequest {
	private final Map params;

	ParamsStringRequest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener, Map params) {
		super(method, url, listener, errorListener);
		this.params = params;
	}

	@Override
	public Map<String, String> getHeaders() {
		return HttpUtils.buildHeaders();
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// A null or empty map defers to the superclass instead of posting an empty map.
		if (params == null || params.size() <= 0) {
			return super.getParams();
		}
		Map<String, String> map = new HashMap<String, String>();
		// The raw map is treated as String entries, so a key or value of another type fails here
		// with a ClassCastException.
		for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) params
				.entrySet()) {
			map.put(entry.getKey(), entry.getValue());
		}
		return map;
	}
}
