/*
 * A vertical scroll view that holds exactly one ViewGroup child as its container and can snap
 * scrolling to pages one view height tall. Touches go first to the container, shifted by the
 * scroll offset. Once the container declines, this view takes over the gesture as a fresh
 * touch-down, and a gesture detector uses the first move to decide whether vertical scrolling
 * keeps the events. When a gesture ends in paging mode, the view moves one page on a fast fling or
 * snaps to the nearest page. Scrolls requested before layout are re-posted, and small, quick taps
 * that nothing consumed fire onUnhandledClick.
 */
package gartevo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import gartevo.signals.Message;
import gartevo.signals.Signal;
import gartevo.utils.DisplayUtils;

public class VerticalScrollView extends ScrollView 
{

	public VerticalScrollView(Context context) 
	{
		super(context);
		init();
	}

	public VerticalScrollView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		init();
	}

	public VerticalScrollView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		init();
	}
	
	protected void init()
	{
		
	}
	
	
	protected float fling_trigger = 25.0f;
	
	@Override
	public void fling(int velocityY)
	{
		if (_paging) {
			// With the default 25 the threshold is 25 × 0.39 × 160 = 1560 per unit of density, or
			// 3120 px/s at density 2. A faster fling moves one page from the touch-down page,
			// upward for negative velocity.
			float minVelocity = (float) (fling_trigger * 0.39 * 160.0 * DisplayUtils
					.getRealDensity(getContext()));
			if (Math.abs(velocityY) > minVelocity) {
				if (velocityY < 0)
					smoothScrollToPage(basePageIndex - 1);
				else
					smoothScrollToPage(basePageIndex + 1);

				// The flag stops dispatchTouchEvent from snapping back when this gesture ends; a
				// slow fling leaves it false, so the snap happens.
				this._flingInProgress = true;
			} else
				this._flingInProgress = false;
		} else {
			_flingInProgress = true;
			super.fling(velocityY);
		}
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) 
	{
		if (_paging) {
			int height = getMeasuredHeight();
			// Every scroll change updates the current page, which the end-of-gesture snap then
			// uses.
			currentPageIndex = getNearestPage();

			if (t == targetPageIndex * height) // target will be done
				targetPageIndex = -1;
		}

		super.onScrollChanged(l, t, oldl, oldt);
	}
	
	//-----------------------------------------------------------------
	//	paging
	//-----------------------------------------------------------------
	public void scrollToPage(int index) {
		scrollToPage(index, false);
	}

	public void smoothScrollToPage(int index) {
		scrollToPage(index, true);
	}

	protected void scrollToPage(final int pageIndex,
			final boolean smooth) {
		int height = getMeasuredHeight();
		int contentHeight = 0;
		if (_container != null)
			contentHeight = _container.getMeasuredHeight();
		// The call re-posts itself with the same arguments on every pass until both heights are
		// known, and hasPendingScroll reports true meanwhile.
		if (height == 0 || contentHeight == 0) // layout not ready, postpone
												// operation
		{
			this._hasPendingScroll = true;

			post(new Runnable() {
				@Override
				public void run() {
					scrollToPage(pageIndex, smooth);
				}
			});
		} else {
			this._hasPendingScroll = false;

			int pagesCount = getPagesCount();
			int index = pageIndex;
			// The index is clamped to the existing pages, so 5 with 3 pages becomes 2. The offset
			// is index × height, so page 2 of an 800 px view sits at 1600.
			if (index < 0)
				index = 0;
			if (index >= pagesCount)
				index = pagesCount - 1;

			targetPageIndex = index;
			int scrollTo = index * height;
			// When the view is already at that offset no scroll change fires, so the current page
			// is set directly.
			if (scrollTo == getScrollY()) // already there
			{
				currentPageIndex = targetPageIndex;
			} else if (smooth) {
				smoothScrollTo(0, scrollTo);
			} else {
				scrollTo(0, scrollTo);
			}
		}
	}

	@Override
	public void scrollTo(final int x, final int y) {
		int height = getMeasuredHeight();
		int contentHeight = 0;
		if (_container != null)
			contentHeight = _container.getMeasuredHeight();

		if (height == 0 || contentHeight == 0) // layout not ready, postpone
												// operation
		{
			this._hasPendingScroll = true;

			post(new Runnable() {
				@Override
				public void run() {
					Log.i("", "POST SCROLL");
					scrollTo(x, y);
				}
			});
		} else {
			this._hasPendingScroll = false;
			super.scrollTo(x, y);
		}
	}

	protected boolean hasPendingScroll() {
		return this._hasPendingScroll;
	}

	protected boolean _hasPendingScroll = false;

	public int getNearestPage() {
		// This rounds the offset in pages: 1300 / 800 = 1.625 gives page 2. Before layout the
		// height is 0, so the division yields NaN or infinity, and the clamp against a page count
		// of 1 turns the result into 0.
		int index = Math.round((float) getScrollY() / getMeasuredHeight());
		if (index < 0)
			index = 0;
		if (index >= getPagesCount())
			index = getPagesCount() - 1;

		return index;
	}

	public int getPagePosition(int index) {
		return getMeasuredHeight() * index;
	}

	public int getCurrentPageIndex() {
		return currentPageIndex;
	}

	public int getPagesCount() {
		int height = getMeasuredHeight();
		int contentHeight = 0;
		if (_container != null)
			contentHeight = _container.getMeasuredHeight();
		if (contentHeight > 0 && height > 0) {
			// Partial pages count as whole ones: 2000 px of content in an 800 px view gives
			// ceil(2.5) = 3.
			float count = (float) contentHeight / (float) height;
			return (int) Math.ceil(count);
		} else
			return 1;
	}

	/**
	 * Holds the page nearest the scroll position at the last touch-down; flings move one page from
	 * here.
	 */
	private int basePageIndex = 0;
	private int currentPageIndex = 0;
	/**
	 * -1 means no page scroll is underway.
	 */
	private int targetPageIndex = -1;

	// container 
	//--------------------------------------------------------------------------------------------------
	public void setContainer(ViewGroup container,
			android.widget.FrameLayout.LayoutParams layoutParams) {
		if (_container != container) 
		{
			if (_container != null)
			{
				removeView(_container);
				_container = null;
			}

			super.addView(container, layoutParams);
		}
	}

	public ViewGroup getContainer() {
		if (_container == null) 
		{
			// The first call with no child added installs an empty wrap-content frame layout as
			// the container.
			FrameLayout layout = new FrameLayout(getContext());
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			setContainer(layout, params);
		}
		return _container;
	}

	private ViewGroup _container;
	
	@Override
	public void addView(View child, int index,
			android.view.ViewGroup.LayoutParams params) 
	{
		// Only one child is allowed and it must be a ViewGroup. A second child or a plain view
		// throws, and the accepted child becomes the container used for touches and page counts.
		if (_container != null || !(child instanceof ViewGroup))
			throw new UnsupportedOperationException();
		else {
			super.addView(child, index, params);
			_container = (ViewGroup) child;
		}
	}

	@Override
	public void addView(View child, android.view.ViewGroup.LayoutParams params) 
	{
		if (_container != null || !(child instanceof ViewGroup))
			throw new UnsupportedOperationException();
		else {
			super.addView(child, params);
			_container = (ViewGroup) child;
		}
	}

	@Override
	public void addView(View child, int index) 
	{
		if (_container != null || !(child instanceof ViewGroup))
			throw new UnsupportedOperationException();
		else {
			super.addView(child, index);
			_container = (ViewGroup) child;
		}
	}

	@Override
	public void addView(View child) 
	{
		if (_container != null || !(child instanceof ViewGroup))
			throw new UnsupportedOperationException();
		else {
			super.addView(child);
			_container = (ViewGroup) child;
		}
	}

	// paging 
	//----------------------------------------------------------------------------------------
	public void setPaging(Boolean value) {
		this._paging = value;
	}

	public Boolean getPaging() {
		return _paging;
	}

	private Boolean _paging = true;

	public void setIgnoreOnHorizontalMove(Boolean value) {
		this._ignoreHorizontalMove = value;
	}

	public Boolean getIgnoreOnHorizontalMove() {
		return this._ignoreHorizontalMove;
	}

	// touches processing
	//--------------------------------------------------------------------------------------------------
	private Boolean _flingInProgress = false;
	private GestureDetector detector = new GestureDetector(getContext(),
			new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onScroll(MotionEvent e1, MotionEvent e2,
						float distanceX, float distanceY) {
					// The first scroll decides ownership. Mostly vertical movement makes this view
					// keep the events; mostly horizontal movement, with ignoring on, aborts the
					// gesture so later events are refused until the next touch-down.
					if (Math.abs(distanceY) > Math.abs(distanceX))
						eatEvents = true;
					else if (_ignoreHorizontalMove)
						imitActionUp = true;

					waitForMove = false;
					return true;
				}
			});

	@SuppressLint({ "NewApi", "Recycle" })
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		_flingInProgress = false;

		if (imitActionUp) {
			if (event.getAction() != MotionEvent.ACTION_DOWN)
				return false;
			else
				imitActionUp = false;
		}

		boolean result = false;
		boolean passToContainer = passEvent && _container != null
				&& _container.getChildCount() > 0;

		if (passToContainer) {
			// The event is shifted in place into the container's scrolled coordinates, so an
			// untouched copy is used after the container's dispatch.
			MotionEvent original = MotionEvent.obtain(event);
			_eventTranslation.reset();
			_eventTranslation.preTranslate(getScrollX(), getScrollY());
			event.transform(_eventTranslation);

			result = _container.dispatchTouchEvent(event);
			event = original;
		}

		if (!result) {
			if (event.getAction() == MotionEvent.ACTION_DOWN)
				unhandledClickDetector.onTouchEvent(event);

			// If the container had the gesture and now declines a move, the event is turned into a
			// touch-down so the scroll view's own handling starts from this point.
			if (passEvent && event.getAction() != MotionEvent.ACTION_DOWN) {
				MotionEvent renewed = MotionEvent.obtainNoHistory(event);
				renewed.setAction(MotionEvent.ACTION_DOWN);
				event = renewed;
			}

			// The rest of the gesture stays with this view and skips the container until the reset
			// below.
			passEvent = false;

			if (event.getAction() == MotionEvent.ACTION_DOWN)
				basePageIndex = getNearestPage();

			result = onTouchEvent(event);
		}

		// A declined event, an aborted gesture or a finger lift ends the gesture, so the next
		// event is offered to the container again.
		if (!result || imitActionUp || (event.getAction() == MotionEvent.ACTION_UP)) {
			passEvent = true;
			waitForMove = true;
			eatEvents = false;
		}

		if (_paging
				&& !_flingInProgress
				&& (imitActionUp || (event.getAction() == MotionEvent.ACTION_UP)))
			smoothScrollToPage(currentPageIndex);

		return result;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;

		// This only acts once dispatchTouchEvent has taken the gesture. Touch-downs reach the
		// click detector there, so only later events are fed to it here.
		if (!passEvent) {
			if (waitForMove)
				detector.onTouchEvent(event);

			if (!imitActionUp) {
				if (event.getAction() != MotionEvent.ACTION_DOWN)
					unhandledClickDetector.onTouchEvent(event);
				super.onTouchEvent(event);
				
				// super's result is ignored. Events are claimed only until the first move is
				// classified, or later if it was vertical, so a horizontal move returns false and
				// hands the gesture back.
				if (waitForMove || eatEvents)
					result = true;
			}
		}

		return result;
	}

	private Boolean passEvent = true;
	private Boolean waitForMove = true;
	private Boolean eatEvents = false;
	private Boolean imitActionUp = false;
	private Boolean _ignoreHorizontalMove = false;
	private Matrix _eventTranslation = new Matrix();

	public Signal<Message<MotionEvent>> onUnhandledClick = new Signal<Message<MotionEvent>>();
	private ClickDetector unhandledClickDetector = new ClickDetector();

	@SuppressLint({ "FloatMath", "Recycle" })
	protected class ClickDetector {
		public void onTouchEvent(MotionEvent event) {
			// A tap needs a stored touch-down, an enabled view, at most 600 ms between down and
			// up, and at most 20 px of travel.
			if (_downEvent != null && event.getAction() == MotionEvent.ACTION_UP) // process
																					// click
			{
				MotionEvent down = _downEvent;
				_downEvent = null;

				if (!isEnabled())
					return;

				if (event.getEventTime() - down.getEventTime() <= ON_TAP_TIME_LIMIT) {
					float dx = down.getX() - event.getX();
					float dy = down.getY() - event.getY();
					// The signed check only drops large positive deltas, while the length test
					// bounds movement in every direction. For example, dx 12 and dy 16 give
					// exactly 20 and still count.
					if (dx <= ON_TAP_MOVE_LIMIT && dy <= ON_TAP_MOVE_LIMIT) {
						float length = FloatMath.sqrt(dx * dx + dy * dy);

						if (length <= ON_TAP_MOVE_LIMIT) {
							Message<MotionEvent> message = new Message<MotionEvent>(
									event, VerticalScrollView.this);
							onUnhandledClick.dispatch(message);
						}
					}
				}
			}

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				_downEvent = MotionEvent.obtainNoHistory(event);
			}
		}

		private MotionEvent _downEvent;
		private float ON_TAP_MOVE_LIMIT = 20.0f;
		private float ON_TAP_TIME_LIMIT = 600.0f;
	}
}
