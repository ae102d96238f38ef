package com.baidu.navisdk.ui.routeguide.subview;

/**
 * Stores the remaining route nodes as continue-navigation history, off the main thread.
 */
class HistoryTrimTask implements Runnable {

	final SimpleGuideView view;

	HistoryTrimTask(SimpleGuideView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.saveHistory();
	}
}
