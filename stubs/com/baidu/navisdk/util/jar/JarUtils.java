// Stand-in for the Baidu navigation SDK's JarUtils (no registry serves the SDK): the SDK's resources are
// the app's here; the host hands over a Context with setContext before creating the sub-views.
package com.baidu.navisdk.util.jar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class JarUtils {
	private static Context context;

	public static void setContext(Context c) {
		context = c;
	}

	public static Resources getResources() {
		return context.getResources();
	}

	public static Animation loadAnimation(Context c, int id) {
		return AnimationUtils.loadAnimation(c, id);
	}

	public static View inflate(Activity activity, int id, ViewGroup root) {
		return activity.getLayoutInflater().inflate(id, root);
	}
}
