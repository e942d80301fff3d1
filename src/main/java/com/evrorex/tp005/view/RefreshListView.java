package com.evrorex.tp005.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-to-refresh and load-more. Its own refresh header is list position 0, so
 * the first header a caller adds is position 1. A non-clickable footer shows while more rows
 * load. Load-more is armed by setOnLoadListener and turned off by setCanLoadMore(false); it
 * fires once when the user's scroll brings the last row into view, or the user drags up with the
 * last row already in view, then waits for onLoadMoreComplete.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	public interface ScrollViewListener {
		void onScrollChanged(AbsListView pView, int pFirstVisibleItem, int pVisibleItemCount,
				int pTotalItemCount);
	}

	private static final int DONE = 0;
	private static final int PULL = 1;
	private static final int RELEASE = 2;
	private static final int REFRESHING = 3;
	/** Finger travel per pixel of header shown. */
	private static final int RATIO = 2;

	private final TextView mHeader;
	private final TextView mFooter;
	private final int mPad;
	private final int mRowHeight;
	private int mState = DONE;
	private boolean mRecording;
	private float mStartY;

	private boolean mCanLoadMore;
	private boolean mLoading;
	private int mScrollState = SCROLL_STATE_IDLE;

	private OnRefreshListener mRefreshListener;
	private OnLoadMoreListener mLoadListener;
	private ScrollViewListener mScrollViewListener;
	private final SparseIntArray mRowHeights = new SparseIntArray();

	public RefreshListView(Context context) {
		this(context, null);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
				getResources().getDisplayMetrics());
		mHeader = makeRow(context, "下拉刷新");
		mFooter = makeRow(context, "正在加载...");
		mHeader.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mRowHeight = mHeader.getMeasuredHeight();
		showRow(mHeader, 0);
		showRow(mFooter, 0);
		addHeaderView(mHeader, null, false);
		addFooterView(mFooter, null, false);
		super.setOnScrollListener(this);
	}

	private TextView makeRow(Context context, String text) {
		TextView row = new TextView(context);
		row.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		row.setGravity(Gravity.CENTER);
		row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		row.setText(text);
		row.setPadding(0, mPad, 0, mPad);
		return row;
	}

	/** Shows a row at the given height, 0 hiding it, by moving its top padding. */
	private void showRow(TextView row, int height) {
		row.setPadding(0, mPad + height - mRowHeight, 0, mPad);
	}

	private void setState(int state, int height) {
		mState = state;
		mHeader.setText(state == REFRESHING ? "正在刷新..." : state == RELEASE ? "松开刷新" : "下拉刷新");
		showRow(mHeader, height);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mRefreshListener = listener;
	}

	/** Sets the load-more listener and arms load-more again. */
	public void setOnLoadListener(OnLoadMoreListener listener) {
		mLoadListener = listener;
		mCanLoadMore = true;
	}

	/** false ends any load and stops onLoadMore from being called until the next setOnLoadListener. */
	public void setCanLoadMore(boolean canLoadMore) {
		mCanLoadMore = canLoadMore;
		if (!canLoadMore) {
			onLoadMoreComplete();
		}
	}

	public void setScrollViewListener(ScrollViewListener listener) {
		mScrollViewListener = listener;
	}

	public void onRefreshComplete() {
		setState(DONE, 0);
	}

	public void onLoadMoreComplete() {
		mLoading = false;
		showRow(mFooter, 0);
	}

	/** How far the list has scrolled from its top, in px, from the row heights seen so far. */
	public int getMscrollY() {
		View first = getChildAt(0);
		if (first == null) {
			return 0;
		}
		int y = -first.getTop();
		for (int i = 0; i < getFirstVisiblePosition(); i++) {
			y += mRowHeights.get(i);
		}
		return y;
	}

	private boolean atTop() {
		View first = getChildAt(0);
		return getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= getListPaddingTop());
	}

	/** Whether the last row is on screen and the list can scroll no further down. */
	private boolean atEnd() {
		View last = getChildAt(getChildCount() - 1);
		return getLastVisiblePosition() == getCount() - 1
				&& (last == null || last.getBottom() <= getHeight() - getListPaddingBottom());
	}

	private void loadMore() {
		if (mCanLoadMore && !mLoading && mLoadListener != null && mState != REFRESHING) {
			mLoading = true;
			showRow(mFooter, mRowHeight);
			mLoadListener.onLoadMore();
		}
	}

	/** Every gesture's down passes here, also one that a row's own view takes. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
			mRecording = atTop();
			mStartY = ev.getY();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_MOVE:
			if (!mRecording && atTop()) {
				mRecording = true;
				mStartY = ev.getY();
			}
			if (mRecording && mState != REFRESHING) {
				int height = (int) ((ev.getY() - mStartY) / RATIO);
				if (height > 0) {
					setState(height >= mRowHeight ? RELEASE : PULL, height);
					setSelection(0);
					return true;
				}
				if (mState != DONE) {
					setState(DONE, 0);
				}
			}
			if (ev.getY() < mStartY && atEnd()) {
				// a drag up that the list can't follow, as when a new query has shrunk it
				loadMore();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mRecording = false;
			boolean pulled = mState == PULL || mState == RELEASE;
			if (mState == RELEASE && mRefreshListener != null) {
				setState(REFRESHING, mRowHeight);
				mRefreshListener.onRefresh();
			} else if (mState != REFRESHING) {
				setState(DONE, 0);
			}
			if (pulled) {
				// the list saw no drag, so it must not take the release as a tap on a row
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		mScrollState = scrollState;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		for (int i = 0; i < getChildCount(); i++) {
			mRowHeights.put(firstVisibleItem + i, getChildAt(i).getHeight());
		}
		if (mScrollViewListener != null) {
			mScrollViewListener.onScrollChanged(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
		// only a scroll of the user's asks for more: a layout before the first page is in does not
		if (mScrollState != SCROLL_STATE_IDLE && visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadMore();
		}
	}
}
