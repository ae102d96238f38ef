package com.baidu.navisdk.ui.routeguide.subview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.ui.routeguide.map.MapController;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.alveria.user.R;

/**
 * Shows the map scale bar and its distance label. The scale bar has two colors: one for
 * highlight and one for normal color. It acts as both view and model.
 */
public class ScaleView {
	private Context context;
	private RelativeLayout container = null;
	private TextView distanceText = null;
	private TextView scaleBar = null;

	/**
	 * Constructor
	 * @param context owning context
	 * @param row layout view
	 */
	public ScaleView(Context context, View row) {
		this.context = context;
		// Views are looked up once here. updateScale uses both text views without a null check, so
		// the layout passed in must contain them.
		container = (RelativeLayout) row.findViewById(R.string.account_reflect_promt);
		distanceText = (TextView) row.findViewById(2131165301);
		scaleBar = (TextView) row.findViewById(2131165302);
	}

	/**
	 * Caculate and update the scale values(distance text, scale bar width)
	 */
	public void updateScale() {
		int w = MapController.getInstance().getScreenWidth();
		int scale = MapController.getInstance().getZoomLevel();
		double u = MapController.getInstance().getMetersPerPixel();
		int currentScale = MapController.getScaleDistance(scale);
		LogUtil.e("Meter", "room updateScale dis=" + currentScale + " level=" + scale + " u="+ u);

		// step to the next level while the bar would be wider than half the width
		int pixel = (int) Math.ceil((currentScale / u));
		// Each step takes the next level's distance and recomputes the width: for example, 500 m
		// at 2.0 m/px gives 250 px, which is too wide on a 400 px screen. The loop also stops once
		// the level leaves 3..19.
		while (pixel > w / 2 && scale >= 3 && scale <= 19) {
			scale++;
			currentScale = MapController.getScaleDistance(scale);
			pixel = (int) Math.ceil((currentScale / u));
		}

		String text;
		if (currentScale >= 1000) {
			// Integer division drops the remainder, so 1500 shows as 1 in the larger unit.
			text = (currentScale / 1000) + JarUtils.getResources().getString(2131230783);
		} else {
			text = currentScale + JarUtils.getResources().getString(2131230784);
		}
		distanceText.setText(text);
		scaleBar.setWidth(pixel);
	}

	/**
	 * Set the scale bar and it's label to highlight or normal color
	 * @param isHighlighted true for highlight, false for normal
	 */
	@SuppressLint("NewApi")
	public void setHighlighted(boolean isHighlighted) {
		// This method and show() skip any view the layout did not provide.
		if (distanceText != null) {
			distanceText.setTextColor(isHighlighted ? 0xff363a3e : 0xffeff0f0);
		}
		if (scaleBar != null) {
			if (isHighlighted) {
				scaleBar.setBackgroundDrawable(JarUtils.getResources().getDrawable(R.drawable.price1));
			} else {
				scaleBar.setBackgroundDrawable(JarUtils.getResources().getDrawable(R.drawable.price2));
			}
		}
	}

	public void show() {
		if (container != null) {
			container.setVisibility(View.VISIBLE);
		}
	}

}
