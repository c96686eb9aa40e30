/*
 * Wraps all children in an inner FrameLayout, so the scroll view has one direct child whose top
 * padding can carry a spacer. It forwards scroll changes to Scrollable listeners as deltas plus
 * positions. The addView overloads route every view except that container into it. scrollTo defers
 * itself through a posted task until both this view and its child have been measured. setSpacer
 * keeps the container's own top padding separate from the spacer amount.
 */
package pl.beldaro.common.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

import gartevo.os.Build;

public class ScrollView extends android.widget.ScrollView implements Scrollable {
	private PendingScrollTask _pendingScrollTask = new PendingScrollTask();
	private ArrayList<OnScrollChangedListener> _callbacks = new ArrayList<OnScrollChangedListener>();

	private int _spacer = 0;
	private int _paddingTopWithSpacer = 0;

	public ScrollView(Context context) {
		super(context);

		init();
	}

	public ScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public ScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	private void init() {
		_container = new FrameLayout(getContext());
		// Children inflated from XML are added after the constructor, so they pass through the
		// addView overrides into this container.
		super.addView(_container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private FrameLayout _container;

	/**
	 * The container check matters because the base overloads call one another. Adding the
	 * container here ends up in an overridden overload with the container itself, which must reach
	 * the base class rather than nest the container inside itself.
	 */
	@Override
	public void addView(View child) {
		if (child == _container) {
			super.addView(child);
		} else {
			_container.addView(child);
		}
	}

	@Override
	public void addView(View child, int index) {
		if (child == _container) {
			super.addView(child, index);
		} else {
			_container.addView(child, index);
		}
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (child == _container) {
			super.addView(child, index, params);
		} else {
			_container.addView(child, index, params);
		}
	}

	@Override
	public void addView(View child, int width, int height) {
		if (child == _container) {
			super.addView(child, width, height);
		} else {
			_container.addView(child, width, height);
		}
	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		if (child == _container) {
			super.addView(child, params);
		} else {
			_container.addView(child, params);
		}
	}

	/**
	 * Before measurement one of the heights is 0, so the target is stored in the pending task and
	 * posted. The task calls scrollTo again, repeating on each posted pass until both heights are
	 * nonzero. A successful scroll removes any queued task and drops it, and a later deferred call
	 * creates a new one.
	 */
	@Override
	public void scrollTo(int x, int y) {
		int screenHeight = this.getMeasuredHeight();

		View childView = this.getChildAt(0);
		int childViewHeight = childView != null ? childView.getMeasuredHeight() : 0;
		if (screenHeight != 0 && childViewHeight != 0) {
			if (_pendingScrollTask != null) {
				removeCallbacks(_pendingScrollTask);
				_pendingScrollTask = null;
			}
			super.scrollTo(x, y);
		} else {
			if (_pendingScrollTask == null) {
				_pendingScrollTask = new PendingScrollTask();
			}
			_pendingScrollTask.scrollX = x;
			_pendingScrollTask.scrollY = y;
			_pendingScrollTask.smooth = false;
			post(_pendingScrollTask);
		}
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// Child 0 is the inner container, so the click listener goes on it, not on the scroll
		// view.
		View view = getChildAt(0);
		if (view != null) {
			view.setOnClickListener(l);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		// Reports (l - oldl, t - oldt, l, t). For example, scrolling from y 100 to 130 sends a
		// vertical delta of 30 and a position of 130.
		if (_callbacks != null) {
			for (OnScrollChangedListener callback : _callbacks) {
				callback.onScrollChanged(l - oldl, t - oldt, l, t);
			}
		}
	}

	// Scrollable
	@Override
	public void addOnScrollChangedListener(OnScrollChangedListener listener) {
		if (listener != null && _callbacks.indexOf(listener) == -1) {
			_callbacks.add(listener);
		}
	}

	@Override
	public void removeOnScrollChangedListener(OnScrollChangedListener listener) {
		if (listener != null) {
			_callbacks.remove(listener);
		}
	}

	/**
	 * Returns the inner container, where all added children live.
	 */
	public ViewGroup getContentViewGroup() {
		return (ViewGroup) getChildAt(0);
	}

	@Override
	public void setSpacer(int height) {

		// Subtracting the previous spacer recovers the container's own padding. With padding 10
		// and no spacer, setSpacer(50) stores 60. A later setSpacer(20), once 60 is applied, finds
		// 10 again and stores 30.
		int realPaddingTop = _container.getPaddingTop() - _spacer;

		_spacer = height;
		_paddingTopWithSpacer = realPaddingTop + _spacer;

		// Below API 18 the padding update is posted to run later; from 18 on it is applied at
		// once.
		if (Build.VERSION.SDK_INT < 18) {
			removeCallbacks(updateSpacer);
			post(updateSpacer);
		} else {
			updateSpacer.run();
		}
	}

	@Override
	public int getSpacer() {
		return _spacer;
	}


	private Runnable updateSpacer = new Runnable() {
		@Override
		public void run() {
			_container.setPadding(
				_container.getPaddingLeft(),
				_paddingTopWithSpacer,
				_container.getPaddingRight(),
				_container.getPaddingBottom()
			);
		}
	};


	/**
	 * Holds the latest deferred scroll target. smooth selects smoothScrollTo, but scrollTo always
	 * sets it to false.
	 */
	private class PendingScrollTask implements Runnable{
		public boolean smooth = false;
		public int scrollX = 0;
		public int scrollY = 0;

		@Override
		public void run() {
			if (smooth) {
				smoothScrollTo(scrollX, scrollY);
			} else {
				scrollTo(scrollX, scrollY);
			}
		}
	}
}
