package com.baidu.navisdk.ui.routeguide.subview;

import android.view.animation.Animation;

/**
 * When the guide bar has slid in, the share layout is shown again and the price icon hidden.
 */
class SlideInListener implements Animation.AnimationListener {

	final SimpleGuideView view;

	SlideInListener(SimpleGuideView view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.resetLayout();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
