// Stand-in for the Baidu navigation SDK's TipTool (no registry serves the SDK): shows a Toast.
package com.baidu.navisdk.ui.util;

import android.content.Context;
import android.widget.Toast;

public class TipTool {
	public static void onCreateToastDialog(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
