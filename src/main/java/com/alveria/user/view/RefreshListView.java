/*
 * ListView with a hidden text header at position 0 that grows as the user drags down from the top.
 * Releasing past a density-scaled threshold calls onRefresh and leaves the header showing until
 * onRefreshFinish. Stopping a scroll with the last row visible calls onLoadMoring. Touch state
 * lives in downY and pullHeight across the touch events.
 */
package com.alveria.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alveria.user.view.intef.OnRefreshListener;

/**
 * 下拉刷新、滑到底部加载更多的列表;第一行是刷新头
 *
 */
public class RefreshListView extends ListView implements
		AbsListView.OnScrollListener {
	private TextView headerText;
	private OnRefreshListener onRefreshListener;
	/**
	 * -1 means no gesture is in progress; a MOVE without a prior DOWN starts measuring from that
	 * point.
	 */
	private float downY = -1;
	private int pullHeight;
	/**
	 * Pull distance needed to trigger a refresh: 60 dp in pixels, e.g. 120 px at density 2.
	 */
	private final int threshold;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		headerText.setVisibility(View.GONE);
		LinearLayout header = new LinearLayout(context);
		header.addView(headerText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// The header is not selectable and takes position 0, so data rows start at position 1.
		addHeaderView(header, null, false);
		setOnScrollListener(this);
	}

	/** setOnRefreshListener 设置刷新监听 */
	public void setOnRefreshListener(OnRefreshListener listener) {
		this.onRefreshListener = listener;
	}

	/** onRefreshFinish 刷新/加载结束,收起刷新头 */
	public void onRefreshFinish() {
		showHeader(null, 0);
	}

	private void showHeader(String text, int padding) {
		// A null text hides the header; the bottom padding is half the top, so a padding of 60
		// gives 60 above and 30 below.
		headerText.setVisibility(text == null ? View.GONE : View.VISIBLE);
		headerText.setText(text);
		headerText.setPadding(0, padding, 0, padding / 2);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (downY < 0) {
				downY = ev.getY();
			}
			// Halving the finger travel makes the header grow at half speed: a 200 px drag gives
			// pullHeight 100.
			pullHeight = (int) (ev.getY() - downY) / 2;
			// The header reacts only while the first row is on screen; an upward move or a drag
			// lower in the list resets pullHeight, so release then does nothing.
			if (pullHeight > 0 && getFirstVisiblePosition() == 0) {
				showHeader(pullHeight > threshold ? "松开刷新" : "下拉刷新",
						Math.min(pullHeight, threshold));
			} else {
				pullHeight = 0;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			downY = -1;
			// A release past the threshold shows the refreshing text and calls onRefresh, and the
			// header stays until the caller calls onRefreshFinish; a shorter pull just collapses
			// it.
			if (pullHeight > threshold && onRefreshListener != null) {
				showHeader("正在刷新...", 0);
				pullHeight = 0;
				onRefreshListener.onRefresh();
			} else if (pullHeight > 0) {
				pullHeight = 0;
				onRefreshFinish();
			}
			break;
		}
		// The event always reaches ListView too, so normal scrolling continues while pulling.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires when scrolling stops with the last row visible and at least one non-header row
		// exists; it fires again each time a scroll stops at the bottom.
		if (scrollState == SCROLL_STATE_IDLE && onRefreshListener != null
				&& getCount() > getHeaderViewsCount()
				&& getLastVisiblePosition() == getCount() - 1) {
			onRefreshListener.onLoadMoring();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
