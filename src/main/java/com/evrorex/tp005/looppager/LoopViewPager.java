package com.evrorex.tp005.looppager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A ViewPager that loops: the adapter set is wrapped with one extra page at each end (a copy of
 * the other end), and the pager jumps back to the twin page once it settles on one. The
 * listener only ever sees real positions 0..n-1. Pages advance by themselves on a timer.
 */
public class LoopViewPager extends ViewPager {

	private static final long IMAGE_INTERVAL = 3000;

	/** While true the timer keeps running but does not turn the page (held during a touch). */
	public boolean isStop;

	private LoopAdapter mLoopAdapter;
	private OnPageChangeListener mOuterListener;
	private boolean mBoundaryCaching;
	private int mLastReported = -1;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private final Runnable mImageTimerTask = new Runnable() {
		@Override
		public void run() {
			if (!isStop && mLoopAdapter != null && mLoopAdapter.isLooping()) {
				jumpToTwin();
				setCurrentItem(getCurrentItem() + 1, true);
			}
			mHandler.postDelayed(this, IMAGE_INTERVAL);
		}
	};

	public LoopViewPager(Context context) {
		super(context);
		init();
	}

	public LoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		super.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (mOuterListener != null && mLoopAdapter != null) {
					mOuterListener.onPageScrolled(mLoopAdapter.toReal(position), positionOffset,
							positionOffsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				if (mLoopAdapter == null) {
					return;
				}
				int real = mLoopAdapter.toReal(position);
				if (real != mLastReported) {
					mLastReported = real;
					if (mOuterListener != null) {
						mOuterListener.onPageSelected(real);
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (state == SCROLL_STATE_IDLE) {
					jumpToTwin();
				}
				if (mOuterListener != null) {
					mOuterListener.onPageScrollStateChanged(state);
				}
			}
		});
	}

	/** From an extra end page, moves without animation to the real page it copies. */
	private void jumpToTwin() {
		if (mLoopAdapter == null || !mLoopAdapter.isLooping()) {
			return;
		}
		int current = getCurrentItem();
		int n = mLoopAdapter.realCount();
		if (current == 0) {
			setCurrentItem(n, false);
		} else if (current == n + 1) {
			setCurrentItem(1, false);
		}
	}

	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		mOuterListener = listener;
	}

	/** Keeps the end pages and their twins when they leave the screen, rather than destroying them. */
	public void setBoundaryCaching(boolean flag) {
		mBoundaryCaching = flag;
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		stopImageTimerTask();
		mLoopAdapter = adapter == null ? null : new LoopAdapter(adapter);
		mLastReported = -1;
		super.setAdapter(mLoopAdapter);
		if (mLoopAdapter != null && mLoopAdapter.isLooping()) {
			setCurrentItem(1, false);
		}
		startImageTimerTask();
	}

	private void startImageTimerTask() {
		mHandler.removeCallbacks(mImageTimerTask);
		if (mLoopAdapter != null) {
			mHandler.postDelayed(mImageTimerTask, IMAGE_INTERVAL);
		}
	}

	public void stopImageTimerTask() {
		mHandler.removeCallbacks(mImageTimerTask);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_DOWN) {
			isStop = true;
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			isStop = false;
			startImageTimerTask();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startImageTimerTask();
	}

	@Override
	protected void onDetachedFromWindow() {
		stopImageTimerTask();
		super.onDetachedFromWindow();
	}

	/** Wraps the real adapter: page 0 copies the last real page and page n+1 the first. */
	private class LoopAdapter extends PagerAdapter {

		private final PagerAdapter mReal;
		private final SparseArray<Object> mCached = new SparseArray<Object>();

		LoopAdapter(PagerAdapter real) {
			mReal = real;
		}

		int realCount() {
			return mReal.getCount();
		}

		boolean isLooping() {
			return realCount() > 1;
		}

		int toReal(int position) {
			int n = realCount();
			if (!isLooping()) {
				return position;
			}
			return ((position - 1) % n + n) % n;
		}

		private boolean isBoundary(int position) {
			int n = realCount();
			return isLooping() && (position <= 1 || position >= n);
		}

		@Override
		public int getCount() {
			int n = realCount();
			return n > 1 ? n + 2 : n;
		}

		@Override
		public void startUpdate(ViewGroup container) {
			mReal.startUpdate(container);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object cached = mCached.get(position);
			if (cached != null) {
				mCached.remove(position);
				return cached;
			}
			return mReal.instantiateItem(container, toReal(position));
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (mBoundaryCaching && isBoundary(position)) {
				mCached.put(position, object);
			} else {
				mReal.destroyItem(container, toReal(position), object);
			}
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			mReal.setPrimaryItem(container, toReal(position), object);
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			mReal.finishUpdate(container);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return mReal.isViewFromObject(view, object);
		}
	}
}
