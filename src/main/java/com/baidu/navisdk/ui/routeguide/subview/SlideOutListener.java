package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the guide bar has slid out, the road name and share layout are hidden and the price
 * icon shown (the reverse of resetLayout).
 */
class SlideOutListener implements Animation.AnimationListener {

	final SimpleGuideView view;

	SlideOutListener(SimpleGuideView view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.roadNameText.setVisibility(View.GONE);
		view.shareLayout.setVisibility(View.GONE);
		view.priceIcon.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
