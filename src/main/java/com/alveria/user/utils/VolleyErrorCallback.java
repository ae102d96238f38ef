/*
 * Callback interface that receives the VolleyError when a Volley request fails.
 */
package com.alveria.user.utils;

import com.android.volley.VolleyError;

public interface VolleyErrorCallback {
	public void onError(VolleyError ve);
}
