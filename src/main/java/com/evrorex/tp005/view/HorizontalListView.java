/*
 * Lays every adapter cell side by side in one row and scrolls by moving all the children with
 * offsetLeftAndRight, not by changing scrollX. mOffsetX records how far the row has moved left,
 * and scrollToOffset keeps it between 0 and the content width less the view width. A gesture
 * detector handles drags, taps and flings. A fling runs on a Scroller that computeScroll steps
 * each frame. Any adapter change rebuilds every cell through fillCells, and onLayout places the
 * cells from x 0 and then applies the stored offset again.
 */
package com.evrorex.tp005.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A list that lays its adapter's cells out in one row and scrolls sideways. A tap on a cell is
 * reported to the cell's own click listener if it has one, else to the OnItemClickListener with the
 * cell's adapter position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/**
	 * How far the row is scrolled left, in px; each child's left already has this amount taken
	 * off.
	 */
	private int mOffsetX;
	/**
	 * The sum of the cells' measured widths, set in onLayout and used as the scroll limit.
	 */
	private int mContentWidth;
	private final Scroller mScroller;
	private final GestureDetector mGesture;

	/**
	 * A change or invalidation rebuilds all cells but keeps the offset, which onLayout then clamps
	 * to the new content width.
	 */
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillCells();
		}

		@Override
		public void onInvalidated() {
			fillCells();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A new touch stops a running fling, so the row halts under the finger.
				mScroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// Stops an enclosing scrolling parent from taking over once a drag has begun.
				getParent().requestDisallowInterceptTouchEvent(true);
				// dx is the distance since the last event and is positive when the finger moves
				// left, so the offset grows and the cells move left.
				scrollToOffset(mOffsetX + (int) dx);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				// The velocity is negated because a leftward fling (negative vx) must raise the
				// offset; the Scroller bounds the result to 0..maxOffset.
				mScroller.fling(mOffsetX, 0, (int) -vx, 0, 0, maxOffset(), 0, 0);
				postInvalidate();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					// Cells are matched by x against their shifted edges; child index i doubles as
					// the adapter position because fillCells adds one child per position in order.
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
						// A cell with its own click listener (Category3's strip) takes the tap itself.
						if (!child.performClick()) {
							performItemClick(child, i, mAdapter.getItemId(i));
						}
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		// A new adapter starts at the beginning of the row.
		mOffsetX = 0;
		fillCells();
	}

	private void fillCells() {
		// Each cell view is requested with no view to reuse, and every one of them stays as a
		// child.
		removeAllViewsInLayout();
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View child = mAdapter.getView(i, null, this);
			LayoutParams params = child.getLayoutParams();
			if (params == null) {
				params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			}
			// addViewInLayout adds the view without a layout request of its own; the single
			// requestLayout below covers all the cells.
			addViewInLayout(child, -1, params, true);
		}
		requestLayout();
		invalidate();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/** Scrolls the row so that the cell at this position starts at the left edge, or as near as it can. */
	@Override
	public void setSelection(int position) {
		// Positions with no child are ignored, and the clamp in scrollToOffset stops short when
		// the cell is near the end.
		if (position >= 0 && position < getChildCount()) {
			// A cell's left is relative to the current offset, so adding mOffsetX gives its
			// distance from the row's start: a left of 120 at offset 80 means 200.
			scrollToOffset(getChildAt(position).getLeft() + mOffsetX);
		}
	}

	private int maxOffset() {
		// This is zero when the cells fit, so a short row never scrolls.
		return Math.max(0, mContentWidth - getWidth());
	}

	private void scrollToOffset(int offset) {
		// Clamping first and then shifting by the difference keeps the children and mOffsetX in
		// step: going from 100 toward a requested 500 with a maximum of 300 gives clamped 300, and
		// every child moves by -200.
		int clamped = Math.max(0, Math.min(offset, maxOffset()));
		int dx = mOffsetX - clamped;
		mOffsetX = clamped;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).offsetLeftAndRight(dx);
		}
		invalidate();
	}

	@Override
	public void computeScroll() {
		// While a fling runs, each frame moves the row to the Scroller's current x and asks for
		// another frame.
		if (mScroller.computeScrollOffset()) {
			scrollToOffset(mScroller.getCurrX());
			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams params = child.getLayoutParams();
			int childHeightSpec;
			// An exact height always wins. match_parent fills the parent only when the parent's
			// height is exact. Otherwise the cell is capped by the parent's height, or is
			// unbounded when the parent sets no limit.
			if (params.height >= 0) {
				childHeightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
			} else if (heightMode == MeasureSpec.EXACTLY && params.height == LayoutParams.MATCH_PARENT) {
				childHeightSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
			} else if (heightMode == MeasureSpec.UNSPECIFIED) {
				childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			} else {
				childHeightSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
			}
			// The width is exact when one is given and unbounded otherwise, so each cell takes its
			// natural width and the row can be wider than the view.
			int childWidthSpec = params.width >= 0
					? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(childWidthSpec, childHeightSpec);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		// The row is as tall as its tallest cell, capped by an AT_MOST limit, unless the parent
		// fixes the height.
		int height = heightMode == MeasureSpec.EXACTLY ? heightSize
				: heightMode == MeasureSpec.AT_MOST ? Math.min(maxHeight, heightSize) : maxHeight;
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int x = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		mContentWidth = x;
		int offset = Math.min(mOffsetX, maxOffset());
		// Zeroing mOffsetX first makes scrollToOffset shift the freshly placed cells by the whole
		// offset, clamped to the new content width.
		mOffsetX = 0;
		scrollToOffset(offset);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The row takes every gesture, so taps and drags on the cells reach onTouchEvent.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGesture.onTouchEvent(event);
	}
}
