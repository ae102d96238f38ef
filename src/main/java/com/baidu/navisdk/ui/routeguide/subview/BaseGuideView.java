package com.baidu.navisdk.ui.routeguide.subview;

/**
 * Base of the guide sub-views: holds the host's callback. show() and hide() are the hooks the
 * sub-views call after updating their own views; the base has nothing to show.
 */
public abstract class BaseGuideView {
	GuideCallback callback;

	protected void show() {
	}

	protected void hide() {
	}
}
