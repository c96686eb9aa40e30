package gartevo.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Vector;

public class PagedHorizontalScrollView extends HorizontalScrollView
{	
	/** Listener that will react on horizontal layout size changes **/
	private SizeInitListener sizeInitListener;
	/** Default page height. When -1 then default height is used. **/
	private int defaultPageHeight = -1;
	/** View wrapper of pages **/
	private ViewGroup container = null;
	/** Object that will handle scrolling logic **/
	private GestureDetector gestureDetector;
	/** Offset of pages in which should be loaded before scrolled to nearest page. For example: 0 - only target page will be load; 1 - two pages will be load when one is visible; 2 - three pages etc... **/
	private int span = 0;
	/** If true then pages which are partially visible will be loaded even if not in the span **/
	private Boolean alwaysLoadVisiblePages = true;
	/** List of explicitly added pages **/
	private ArrayList<View> pages = new ArrayList<View>();
	/** List of loaded views **/
	private ArrayList<View> loadedPages = new ArrayList<View>();
	/** Index of page from which scrolling was started **/
	private int basePageIndex = 0;
	/** Index of currently viewed page **/
	private int currentPageIndex = 0;
	/** Index of page which is going to scroll to **/
	private int targetPageIndex = -1;
	/** Object which will handle page loading **/
	private PageLoader pageLoader = null;
	/** Scrolling is enabled **/
	private boolean scrollEnabled = true;
	/** View is scrolling **/
	private boolean isScrolling = false;
	/** Scrolling waits until views are measured **/
	private boolean isScrollWaitingForViewsCreation = false;
	/** OnClick listener **/
	private OnClickListener onClickListener  = null;
	/** Scroll listener **/
	private ScrollListener scrollListener = null;
	/** Set true to get HorizontalScrollView more sensitive for horizontal dragging than vertical scrolling **/
	public boolean favourScroll = true;
	/** Touch events are passed to the current page (used when favourScroll is false) **/
	private boolean passTouchEvent = false;
	/** Layout lock flag (not used internally) **/
	public boolean locklayout = false;
	/** Gap between pages **/
	private int gap = 0;
	/** Helper field for SizeInitListener **/
	private int recentWidth = 0;
	/** Helper field for SizeInitListener **/
	private int recentHeight = 0;
	
	/**
	 * Represents scroll gesture detector. It's usually single finger drag.
	 */
	protected class GestureDetector extends android.view.GestureDetector
	{
		/** Down motion event **/
		private MotionEvent downEvent;
		/** Register last touch mode events **/
		public Vector<PointF> moveHistory = null;
		/** How big distance (calculating by row sums) should be analyzed until decided in which direction scroll should go (in cm) **/
		private float ANALYSIS_DISTANCE = 3;
		/** Fling occurred **/
		public boolean fling = false;
		/** Scroll occurred **/
		public boolean scroll = false;
		/** Distance in pixels of last scroll step in X axis **/
		public float scrollX = 0f;
		/** Distance in pixels of last scroll step in Y axis **/
		public float scrollY = 0f;
		
		public GestureDetector(Context context, GestureListener listener)
		{
			super(context, listener);
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent ev)
		{
			// Clean fields value
			fling = false;
			// Reset per event so fling, scroll and the step distances describe only the event
			// being handled.
			scroll = false;
			scrollX = 0;
			scrollY = 0;
			
			return super.onTouchEvent(ev);
		}
		
		/**
		 * If something happened with touch (in which direction but still not decided)
		 */
		public boolean hasMoved()
		{
			return (moveHistory != null && moveHistory.size() > 0);
		}
		
		/**
		 * If it's first single direction move
		 */
		public boolean hasMovedFirstTime()
		{
			if (moveHistory == null)
				return false;
			else
				return (moveHistory.size() == 1);
		}
		
		/**
		 * When was moved analyze if it's horizontal or vertical move.
		 */
		public boolean hasMovedHorizontally()
		{
			if (moveHistory == null || moveHistory.size() == 0)
				return false;

			// ANALYSIS_DISTANCE is in centimetres: ×0.39 gives inches, ×160 gives dp, ×density
			// gives pixels. With 3 cm at density 2 this is 3 × 0.39 × 160 × 2 = 374.4 px of finger
			// path.
			float analysisDistanceXdpi = (float)(ANALYSIS_DISTANCE * 0.39 * 160 * getContext().getResources().getDisplayMetrics().density);
			float sumMoveX = 0f;
			float sumMoveY = 0f;
			float sumLength = 0f;
			PointF move;
			// Walks from the newest move to the oldest and stops once the summed path length
			// reaches the analysis distance, so only the latest stretch of the drag decides the
			// direction. A shorter history uses every move.
			for (int i = moveHistory.size() - 1; i >= 0; i--)
			{
				move = moveHistory.get(i);
				sumMoveX += move.x;
				sumMoveY += move.y;
				sumLength += Math.sqrt(move.x * move.x + move.y * move.y);
				
				if (sumLength >= analysisDistanceXdpi)
					break;
			}
			// Equal horizontal and vertical sums count as vertical.
			return (Math.abs(sumMoveX) > Math.abs(sumMoveY));
		}
	}

	/**
	 * Will get fired when finger touches the screen. These events will occur in one finger gesture (for example dragging).
	 */
	protected class GestureListener extends android.view.GestureDetector.SimpleOnGestureListener
	{
		/** Fling velocity threshold (scaled by density) **/
		private float FLING_TRIGGER = 25;
		/** Maximum of move when pointer was pulled up that could be handled as onClick **/
		private float ON_TAP_MOVE_LIMIT = 20;
		
		public GestureListener()
		{		
		}
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
		{
			boolean isFling = false;
			DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
			Configuration config = getContext().getResources().getConfiguration();
			float density = getContext().getResources().getDisplayMetrics().density;

			// Special case: large hdpi screens at 600x1024 use density 1
			if (metrics.densityDpi == DisplayMetrics.DENSITY_HIGH && (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
			{
				// A large hdpi screen at exactly 600x1024 (either orientation) uses density 1, so
				// its threshold stays at 1560 px/s.
				if ((metrics.widthPixels == 600 && metrics.heightPixels == 1024) || (metrics.widthPixels == 1024 && metrics.heightPixels == 600))
					density = 1;
			}
			
			// Velocity threshold in px/s, built like the analysis distance: 25 × 0.39 × 160 = 1560
			// at density 1, or 2340 at density 1.5.
			float limitX = (float)(FLING_TRIGGER * 0.39 * 160 * density);
			
			if (Math.abs(velocityX) > limitX)
			{
				// Positive velocity means the finger moved right, so go to the previous page. The
				// step is counted from basePageIndex, so one fling moves at most one page from
				// where the touch began.
				if (velocityX > 0)
					smoothScrollToPage(basePageIndex - 1);
				else
					smoothScrollToPage(basePageIndex + 1);
				
				gestureDetector.fling = true;
				isFling = true;
			}
			else
				gestureDetector.fling = false;
			
			return isFling;
		}
		
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
		{
			gestureDetector.scroll = true;
			gestureDetector.scrollX = distanceX;
			gestureDetector.scrollY = distanceY;
			// Needs the history created in onDown. It grows by one entry per onScroll for the
			// whole gesture.
			gestureDetector.moveHistory.add(new PointF(distanceX, distanceY));
			return false;
		}

		/**
		 * Finger touched the screen; resets move tracking.
		 */
		@Override
		public boolean onDown(MotionEvent e)
		{
			// A new history per gesture keeps hasMoved false until the first onScroll of this
			// touch.
			gestureDetector.moveHistory = new Vector<PointF>();
			currentPageIndex = getNearestPage();
			// Fix the page the gesture started from, so flings step relative to it rather than to
			// the page under the finger.
			basePageIndex = currentPageIndex;
			targetPageIndex = -1;
			gestureDetector.downEvent = e;
			
			return false;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e)
		{
			// A tap counts as a click only when no onScroll happened during the gesture.
			if (onClickListener != null && !gestureDetector.hasMoved())
			{
				float dx = gestureDetector.downEvent.getX() - e.getX();
				float dy = gestureDetector.downEvent.getY() - e.getY();
				// The limit is in raw pixels, not scaled by density.
				if (dx > ON_TAP_MOVE_LIMIT || dy > ON_TAP_MOVE_LIMIT ||	Math.sqrt(dx * dx + dy * dy) > ON_TAP_MOVE_LIMIT)
					return false;
				
				onClickListener.onClick(PagedHorizontalScrollView.this);
			}
			return false;
		}
	}
	
	/**
	 * Listens inflating of scroll views, and inits internal structures related with size
	 */
	private class SizeInitListener implements ViewTreeObserver.OnGlobalLayoutListener
	{
		@Override
		public void onGlobalLayout()
		{
			// Global layout fires often. Pages are resized only when this view's measured size
			// actually changed.
			if (recentWidth != getMeasuredWidth() || recentHeight != getMeasuredHeight())
			{
				recentWidth = getMeasuredWidth();
				recentHeight = getMeasuredHeight();
				invalidatePagesSize();
			}
		}
	}
	
	/**
	 * Interface for pages loading and unloading
	 */
	public interface PageLoader
	{
		/**
		 * Implement this method in order to load given page
		 */
		void loadPage(View page, int pageIndex);
		
		/**
		 * Implement this method in order to unload given page
		 */
		void unloadPage(View page, int pageIndex);
	}
	
	/**
	 * Gets fired on scrolling begin or end.
	 */
	public static class ScrollListener
	{		
		public void onBeginScroll(int basePageIndex)
		{
			
		}
		
		public void onEndScroll(int targetPageIndex)
		{
			
		}
	}
	
	public PagedHorizontalScrollView(Context context)
	{
		super(context);
		init();
	}
	
	public PagedHorizontalScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}
	
	public PagedHorizontalScrollView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Called on init. 
	 */
	private void init()
	{
		// init runs from every constructor.
		if (gestureDetector == null)
			gestureDetector = new GestureDetector(getContext(), new GestureListener());

		sizeInitListener = new SizeInitListener();
    	getViewTreeObserver().addOnGlobalLayoutListener(sizeInitListener);
		
		//Avoid overscroll at the beginning/ending of the paged view if possible
		try
		{
			// setOverScrollMode and OVER_SCROLL_NEVER are looked up by reflection. If either is
			// missing, the exception is swallowed and overscroll stays as it was.
			Method method  = HorizontalScrollView.class.getMethod("setOverScrollMode", Integer.TYPE);
			Field field = View.class.getDeclaredField("OVER_SCROLL_NEVER");
			method.invoke(this, field.getInt(null));
		}
		catch(Exception e) {
		}
		setHorizontalFadingEdgeEnabled(false);
		setVerticalScrollBarEnabled(false);		
	}

	/**
	 * Defines in which range of pages should generally make sure that pages are loaded or unloaded.
	 */
	public void setSpan(int pageSpan)
	{
		// Negative spans are clamped to 0, meaning only the current page.
		if (pageSpan < 0)
			pageSpan = 0;
		if (span != pageSpan)
		{
			span = pageSpan;
			manageLoadings();
		}
	}
	
	public int getSpan()
	{
		return span;
	}
	
	/**
	 * Method for switch in case when should load any visible page, even if it's out of span range.
	 * @value - set true if method should allow loading any visible page. false if only pages in the view should allow to load.
	 */
	public void setAlwaysLoadVisiblePages(Boolean value)
	{
		if (alwaysLoadVisiblePages != value)
		{
			alwaysLoadVisiblePages = value;
			manageLoadings();
		}
	}
	
	public Boolean getAlwaysLoadVisiblePages()
	{
		return alwaysLoadVisiblePages;
	}
	
	/**
	 * Set gap between pages.
	 */
	public void setGap(int value)
	{
		if (value < 0)
			value = 0;
		
		if (gap != value)
		{
			gap = value;
			invalidatePagesSize();
			// scrollToPage re-aligns the scroll offset to the new stride of width + gap. It keeps
			// reposting itself until the container width matches.
			if (container != null && pages.size() > 0)
				container.requestLayout();
			scrollToPage(currentPageIndex);
		}
	}
	
	public int getGap()
	{
		return gap;
	}
	
	public void setScrollEnabled(boolean value)
	{
		scrollEnabled = value;
	}
	
	public boolean getScrollEnabled()
	{
		return scrollEnabled;
	}

	/**
	 * Re-evaluates page loading after the enabled state changes.
	 */
	@Override
	public void setEnabled(boolean value)
	{
		super.setEnabled(value);
		this.manageLoadings();
	}
	
	public void setScrollListener(ScrollListener listener)
	{
		scrollListener = listener;
	}
	
	public ScrollListener getScrollListener()
	{
		return scrollListener;
	}
	
	/**
	 * Sets object which will handle loading and unloading of pages
	 */
	public void setPageLoader(PageLoader loader)
	{
		pageLoader = loader;
	}
	
	public PageLoader getPageLoader()
	{
		return pageLoader;
	}
	
	public void setDefaultPageHeight(int value)
    {
    	defaultPageHeight = value;
    	for(View v : pages)
    	{
    		ViewGroup.LayoutParams lp = v.getLayoutParams();
    		// Every page must already have layout params.
    		lp.height = defaultPageHeight;
    		v.setLayoutParams(lp);
    		v.requestLayout();
    	}
    	this.requestLayout();
    }
    
    public int getDefaultPageHeight()
    {
    	return defaultPageHeight;
    }
    
	/**
	 * Adds view to pages list
	 */
	public void addPage(View page)
	{
		addPage(page, false);
	}
	
	/**
	 * Adds view to pages list
	 * @page to add
	 * @supressLoad do not load on add, load on scroll
	 */
	public void addPage(View page, boolean supressLoad)
	{
		if (container == null)
		{
			// An existing first child is reused as the container and must be a ViewGroup.
			if (getChildCount() > 0)
			{
				// On existing scroll layout init container with first child (container) layout
				container = (ViewGroup) getChildAt(0);
			}
			else
			{
				// If scroll layout is not defined already then build it ourself automatically wrapping pages
				container = new LinearLayout(getContext());
				// The new LinearLayout is horizontal by default. A defaultPageHeight of -1 equals
				// FILL_PARENT, so the container then fills the height.
				ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, defaultPageHeight);
				addView(container, lp);
			}
		}

		pages.add(page);
		container.addView(page);
		// invalidatePageSize casts to LinearLayout.LayoutParams, so the container must give pages
		// that kind of params.
		invalidatePageSize(page);
		
		// pages.size() - 1 is the index of the page just added.
		if (!supressLoad && shouldLoadPage(pages.size() - 1))
			loadPage(page);
	}

	/**
	 * Removes from pages list
	 */
	public void removePage(int pageIndex)
	{
		// Indexes at or beyond the page count are ignored.
		if (pages == null || pageIndex >= pages.size())
			return;
		
		View page = pages.get(pageIndex);
		pages.remove(pageIndex);

		if (container != null)
			if (container.indexOfChild(page) != -1)
				container.removeView(page);
		// A new first page loses its gap margin.
		invalidatePagesSize();

		if (pageLoader != null)
		{
			if (loadedPages.indexOf(page) != -1)
			{
				loadedPages.remove(page);
				// The loader receives the index the page had before removal.
				pageLoader.unloadPage(page, pageIndex);
			}
		}

		// If the current page no longer exists, move back one page.
		if (currentPageIndex > 0)
			if (currentPageIndex >= pages.size())
				smoothScrollToPage(currentPageIndex - 1);
	}
	
	/**
	 * Gets page by index
	 */
	public View getPage(int pageIndex)
	{
		return (pages != null ? pages.get(pageIndex) : null);
	}

	/**
	 * Gets index of current page on the center of view. If there is span/dragging then nearest page will be returned. 
	 */
	public int getCurrentPageIndex()
	{
		return currentPageIndex;
	}
	
	/**
	 * Gets current page object. If there is span/dragging then nearest page will be returned. 
	 */
	public View getCurrentPage()
	{
		return (pages != null && pages.size() > currentPageIndex ? pages.get(currentPageIndex) : null);
	}
	
	/**
	 * Gets index of nearest page.
	 */
	public int getNearestPage()
	{
		// The page stride is width + gap. With width 480 and gap 20, scrollX 1000 gives 1000 / 500
		// = 2.0, so page 2. scrollX 740 gives 1.48, so page 1.
		int page = Math.round(getScrollX() / (float)(getMeasuredWidth() + gap));
		if (page < 0)
			page = 0;
		// getPagesCount is at least 1 when no pages are added, so the clamp stays non-negative in
		// that case.
		if (page >= getPagesCount())
			page = getPagesCount() - 1;
		return page;
	}
	
	/**
	 * Gets pages count including both added and generated.
	 */
	public int getPagesCount()
	{
		int pagesCount;
		if (pages != null && pages.size() > 0)
		{
			pagesCount = pages.size();
		}
		else
		{
			// With no added pages the count comes from the container width. For example, container
			// 1480, width 480 and gap 20 give (1480 + 20) / 500 = 3.
			int pageSpanGapped = (getMeasuredWidth() + gap);
			int containerWidth = (container != null ? container.getMeasuredWidth() : 0);
			if (containerWidth > 0 && pageSpanGapped > 0)
				pagesCount = (int) Math.ceil((containerWidth + gap) / (float) pageSpanGapped);
			else
				pagesCount = 1;
		}
		return pagesCount;
	}
	
	/**
	 * Gets pages count. If addedPageOnly then returns index of pages not contained generated (not added) pages.
	 */
	public int getPagesCount(boolean addedPageOnly)
	{
		if (addedPageOnly)
			return (pages != null ? pages.size() : 0);
		else
			return getPagesCount();
	}
	
	/**
	 * Invalidate size of pages and paged container (if needed).
	 */
	private void invalidatePagesSize()
	{
		// Before the first measure there is nothing to size. SizeInitListener calls this again
		// once a size exists.
		if (getMeasuredWidth() == 0 || getMeasuredHeight() == 0)
			return;
		
		for (View page : pages)
			invalidatePageSize(page);

		if (container != null)
		{
			if (container.getMeasuredWidth() == 0 || container.getMeasuredHeight() == 0)
				container.requestLayout();
			container.invalidate();
		}
	}
	
	/**
	 * Invalidate (call needed layouts but wait for it after) view size in the pages.
	 */
	private void invalidatePageSize(View page)
	{
		if (getMeasuredHeight() == 0 || getMeasuredWidth() == 0)
			return;

		// Each page is as wide as this view, so one page fills the viewport. The height follows
		// only when defaultPageHeight is -1.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)page.getLayoutParams();
		lp.width = getMeasuredWidth();
		if (defaultPageHeight == -1)
			lp.height = getMeasuredHeight();
		page.requestLayout();

		// Only apply margin(s) if the page is not the first one
		if (pages.indexOf(page) > 0)
			lp.leftMargin = gap;
		else
			lp.leftMargin = 0;
	}
	
	/**
	 * Manages loading and unloading of pages
	 */
	public void manageLoadings()
	{
		if (pages == null)
			return;

		// While a scroll waits for layout, loading is retried on each posted frame until it stops
		// waiting.
		if (isScrollWaitingForViewsCreation)
		{
			// Has to wait for views size initialization
			post(new Runnable()
			{
				public void run()
				{
					manageLoadings();
				}
			});
		}
		else
		{
			// First remove pages which should be unloaded
			if (loadedPages != null)
			{
				// Pages are collected first and removed after the loop, because removing while
				// iterating loadedPages would fail. The loader is told before the list changes.
				Vector<View> pagesToDelete = new Vector<View>();
				// Select which views should be unloaded
				if (pageLoader != null)
				{
					for (View page : loadedPages)
					{
						int pageIndex = pages.indexOf(page);
						// If page is out of span range then should be unloaded as long as visible pages are always being loaded 
						if (!shouldLoadPage(pageIndex))
						{
							pagesToDelete.add(page);
							pageLoader.unloadPage(page, pageIndex);
						}
					}
					// Skip unloaded pages from list
					for (View page : pagesToDelete)
					{
						loadedPages.remove(page);
					}
				}
			}
			// Then load pages which should be loaded, so it will have contiguous loaded views count as long as possible
			if (isEnabled())
			{
				// Unloading happens even when disabled; loading happens only when enabled.
				for (int pageIndex = 0; pageIndex < pages.size(); pageIndex++)
				{
					if (shouldLoadPage(pageIndex))
						loadPage(pages.get(pageIndex));
				}
			}
		}
	}

	/**
	 * Loads pages (only explicitly added)
	 */
	private void loadPage(View page)
	{
		if (pageLoader != null && isEnabled() && pages.contains(page))
		{
			// A page is handed to the loader once until it is unloaded again.
			if (!loadedPages.contains(page))
			{
				pageLoader.loadPage(page, pages.indexOf(page));
				loadedPages.add(page);
			}
		}
	}
	
	/**
	 * Gets if should load access to view
	 */
	public boolean shouldLoadPage(View page)
	{
		int pageIndex = pages.indexOf(page);
		if (pageIndex >= 0)
			return shouldLoadPage(pageIndex);
		return false;
	}
	
	/**
	 * Gets if should load access to view by page index
	 */
	public boolean shouldLoadPage(int pageIndex)
	{
		boolean result = true;
		// Pages within span of the current page load. For current 3 and span 1, that is pages 2, 3
		// and 4.
		int diff = Math.abs(currentPageIndex - pageIndex);
		if (diff > span)
		{
			// Only with span 0 is a direct neighbour loaded when any part of it lies within the
			// viewport at the current scroll offset.
			if (alwaysLoadVisiblePages && span == 0 && diff == 1)
			{
				// It maybe a page which should be visible
				View page = pages.get(pageIndex);
				int currentOffset = -getScrollX();
				int maxOffset = getMeasuredWidth();
				// An unmeasured view shows no neighbour.
				if (maxOffset <= 0)
					return false;
				if ((pageIndex > currentPageIndex && page.getLeft() + currentOffset < maxOffset) || 
					(pageIndex < currentPageIndex && page.getRight() + currentOffset > 0))
						return result;
			}
			result = false;
		}
		return result;
	}

	/**
	 * Scrolls to given page without animation.
	 */
	public void scrollToPage(int pageIndex)
	{
		scrollToPage(pageIndex, false);
	}
	
	/**
	 * Scrolls to given page with animation.
	 */
	public void smoothScrollToPage(int pageIndex)
	{
		scrollToPage(pageIndex, true);
	}
	
	/**
	 * Scrolls to given page
	 */
	protected void scrollToPage(final int pageIndex, final boolean smooth)
	{
		int scrollWidth = getMeasuredWidth();
		int containerWidth = (container != null ? container.getMeasuredWidth() : 0);
		// Waits until the container has its full width. For 3 pages of width 480 with gap 20, that
		// is 3 × 500 − 20 = 1480. Until then the call reposts itself every frame. Pages that came
		// from a layout, not addPage, are not sized here, so then only this view's width is waited
		// for.
		if (scrollWidth == 0 || (pages.size() > 0 && containerWidth != (scrollWidth + gap) * pages.size() - gap))
		{
			isScrollWaitingForViewsCreation = true;
			post(new Runnable()
			{
				public void run()
				{
					scrollToPage(pageIndex, smooth);
				}
			});
		}
		else
		{
			isScrollWaitingForViewsCreation = false;
			
			// Get number of available pages (views count and page width)
			int pagesCount = getPagesCount();
			
			// Check target index bonds
			int targetIndex = pageIndex;
			if (targetIndex < 0)
				targetIndex = 0;
			if (targetIndex >= pagesCount)
				targetIndex = pagesCount - 1;
			targetPageIndex = targetIndex;
		
			// Page 2 with width 480 and gap 20 scrolls to x = 1000.
			int scrollXTarget = targetIndex * (scrollWidth + gap);
			
			// Already at the target, no scroll happens. onScrollEnd only notifies the listener if
			// a scroll had begun.
			if (scrollXTarget == getScrollX())
			{
				currentPageIndex = targetPageIndex;
				onScrollEnd();
			}
			else
			{
				if (!isScrolling)
					onScrollBegin();
				
				// Load view which is going to be scrolled (if not loaded yet)
				View page = (targetPageIndex < pages.size() ? pages.get(targetPageIndex) : null);
				this.loadPage(page);
				
				if (smooth)
					smoothScrollTo(scrollXTarget, 0);
				else
					scrollTo(scrollXTarget, 0);
			}
		}
	}
	
	protected void onScrollBegin()
	{
		// Guarantees one onBeginScroll per scroll, whichever path starts it.
		if (!isScrolling)
		{
			isScrolling = true;
			if (scrollListener != null)
				scrollListener.onBeginScroll(currentPageIndex);
		}
	}
	
	@Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		int pageScrollWidth = (getMeasuredWidth() + gap);
		currentPageIndex = getNearestPage();
		
		if (span == 0 && alwaysLoadVisiblePages)
			manageLoadings();

		// The end is detected only when the offset lands exactly on the target page.
		// targetPageIndex -1 gives a negative offset, which never matches.
		if (l == pageScrollWidth * targetPageIndex)
			onScrollEnd();
		
        super.onScrollChanged(l, t, oldl, oldt);
    }

	protected void onScrollEnd()
	{
		manageLoadings();
		// Cleared so later scroll changes do not report the end again.
		targetPageIndex = -1;
		
		if (isScrolling)
		{
			isScrolling = false;
			if (scrollListener != null)
				scrollListener.onEndScroll(currentPageIndex);
		}
	}
	
	@Override
	public boolean performClick()
	{
		sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
		if (onClickListener != null)
		{
			playSoundEffect(SoundEffectConstants.CLICK);
			onClickListener.onClick(this);
			return true;
		}
		return false;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		if (!scrollEnabled)
			return false;
		
		if (favourScroll)
		{
			// The detector is also fed here, so the direction can be decided before the child
			// receives the drag.
			gestureDetector.onTouchEvent(ev);
			if (gestureDetector.hasMovedHorizontally())
			{
				onScrollBegin();
				// Use our custom motion events adapter
				super.onInterceptTouchEvent(ev);
				// Block scroll on inner views
				return true;
			}
			else if (!gestureDetector.hasMoved() && super.onInterceptTouchEvent(ev))
			{
				// edge case: single tap
				onScrollBegin();
				return true;
			}
		}
		else
		{
			// Only init passing touch event to child
			passTouchEvent = true;
			// When not favouring scroll, every touch is intercepted, and onTouchEvent forwards it
			// to the current page itself.
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (!scrollEnabled)
			return false;
		
		if (favourScroll)
		{
	        boolean handled = gestureDetector.onTouchEvent(ev);
			// Start scroll fix (ScrollView hasn't started yet until GestureListener.onScroll/onFling called)
			if (!handled && !isScrolling && gestureDetector.hasMoved())
	        	onScrollBegin();
	        // Stop event propagation on fling or on mouse pointer up
	        if (handled)
	        	return true;
	        // Snap to nearest page if not quick flinging anymore
	        else if (ev.getAction() == MotionEvent.ACTION_UP)
	        {
	        	// Without a fling, release snaps to currentPageIndex, which onScrollChanged keeps
	        	// at the nearest page.
	        	smoothScrollToPage(currentPageIndex);
	        	return true;
	        }
	        return super.onTouchEvent(ev);
		}
		else
		{
			MotionEvent ev_copy = null;
			// Send touch events to inner view
			if (passTouchEvent)
			{
				boolean passed = false;
				if (container.getChildCount() > 0)
				{
					// Keep a copy of the event and send the original to the inner view
					ev_copy = MotionEvent.obtain(ev);
					// Get view for current page and send event to it
					View childAtCurrent = container.getChildAt(currentPageIndex);
					passed =  childAtCurrent.dispatchTouchEvent(ev);
					ev = ev_copy;
				}
				if (!passed)
				{
					// Child view did not receive our events so do not pass anymore
					passTouchEvent = false;
					
					// We have to send view our own down event (based on current event)
					if (ev.getAction() != MotionEvent.ACTION_DOWN)
					{
						// The child stopped accepting, so a synthetic DOWN at the current position
						// starts this view's own drag tracking.
						MotionEvent eventDown = MotionEvent.obtainNoHistory(ev);
						eventDown.setAction(MotionEvent.ACTION_DOWN);
						gestureDetector.downEvent = eventDown;
						super.onTouchEvent(eventDown);
					}
				}
			}
			
			// Pass event to our gesture detector
			if (passTouchEvent)
			{
				// Move events are not tracked while touches are passed to the child
				if (ev.getActionMasked() != MotionEvent.ACTION_MOVE)
			        gestureDetector.onTouchEvent(ev);
			}
			else
			{
				gestureDetector.onTouchEvent(ev);
				// Stop event propagation on fling or on mouse pointer up or on pull (scroll)
		        if (gestureDetector.fling)
		        {
		        	if (ev_copy != null)
		        		ev_copy.recycle();
		        	return true;
		        }
		        else if (ev.getAction() == MotionEvent.ACTION_UP)
		        {
		        	smoothScrollToPage(currentPageIndex);
		        	if (ev_copy != null)
		        		ev_copy.recycle();
		        	return true;
		        }
				// Check if should pass event anymore
				else if (!isScrolling)
				{
					// At the first or last page, when the drag goes past the edge, touches return
					// to the child.
					if (gestureDetector.scrollX >= 0 && currentPageIndex == getPagesCount() - 1)
					{
						// Scrolling to right and it was the last page
						passTouchEvent = true;
						if (ev_copy != null)
							ev_copy.recycle();
						return true;
					}
					else if (gestureDetector.scrollX <= 0 && currentPageIndex == 0)
					{
						// Scrolling to left and it was the first page
						passTouchEvent = true;
						if (ev_copy != null)
							ev_copy.recycle();
						return true;
					}
				}
				
	            if (!isScrolling && gestureDetector.hasMoved())
					this.onScrollBegin();
		        
		        if (super.onTouchEvent(ev) && !isScrolling)
					this.onScrollBegin();
			}

			if (ev_copy != null)
				ev_copy.recycle();
			return true;
		}
	}
	
	/**
	 * Intercepts touch event - block event if scroll view is not enabled.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// A disabled view consumes no touches and passes none to children.
		return (isEnabled() ? super.dispatchTouchEvent(ev) : false);
	}
	
	/**
	 * Default flinging is disabled; paging handles flings.
	 */
	@Override
	public void fling(int velocityX)
	{
	}
	
	@Override
	public boolean arrowScroll(int direction)
	{
		boolean handled = false;
		
		if (!isScrolling)
		{
			// Arrow keys are ignored while a scroll is running, so pages are not skipped.
			if (direction == FOCUS_LEFT)
			{
				scrollToPreviousPage();
				handled = true;
			}
			else if (direction == FOCUS_RIGHT)
			{
				scrollToNextPage();
				handled = true;
			}
		}
		
		return handled;
	}
	
	/**
	 * Scroll to the next page.
	 */
	public boolean scrollToNextPage()
	{
		boolean result = false;
		if (currentPageIndex < getPagesCount() - 1)
		{
			smoothScrollToPage(currentPageIndex + 1);
			result = true;
		}
		return result;
	}
	
	/**
	 * Scroll to the previous page
	 */
	public boolean scrollToPreviousPage()
	{
		boolean result = false;
		if (currentPageIndex != 0)
		{
			smoothScrollToPage(currentPageIndex - 1);
			result = true;
		}
		return result;
	}
	
	@Override
	public void setOnClickListener(OnClickListener listener)
	{
		onClickListener = listener;
	}
	
	@Override
	protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect)
	{
		// Do not pass focus to children
		return true;
	}
	
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params)
	{
		// The first ViewGroup added becomes the pages container. Later ones do not replace it.
		if (child instanceof ViewGroup)
			setContainer((ViewGroup)child);
		super.addView(child, index, params);
	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params)
 	{
		if (child instanceof ViewGroup)
			setContainer((ViewGroup)child);
		super.addView(child, params);
	}

	@Override
	public void addView(View child, int index)
	{
		if (child instanceof ViewGroup)
			setContainer((ViewGroup)child);
		super.addView(child, index);
	}

	@Override
	public void addView(View child)
	{
		if (child instanceof ViewGroup)
			setContainer((ViewGroup)child);
		super.addView(child);
	}

	@Override
	public void addView(View child, int width, int height)
	{
		if (child instanceof ViewGroup)
			setContainer((ViewGroup)child);
		super.addView(child, width, height);
	}
	
	private void setContainer(ViewGroup layout)
	{
		if (container == null)
			container = layout;
	}
	
	/** Unloads all loaded pages **/
    public void unloadAllPages()
	{
		if (pages != null && loadedPages != null && pageLoader != null)
		{
			for (View page : loadedPages)
			{
				int pageIndex = pages.indexOf(page);
				pageLoader.unloadPage(page, pageIndex);
			}
		}
		// The list is replaced even without a loader, so nothing counts as loaded afterwards.
		loadedPages = new ArrayList<View>();
	}
    
	/**
	 * Unloads all loaded pages and deletes fields in memory.
	 */
	public void dispose()
	{
    	if (sizeInitListener != null)
    	{
			getViewTreeObserver().removeGlobalOnLayoutListener(sizeInitListener);
			sizeInitListener = null;
    	}

		if (pages != null && loadedPages != null && pageLoader != null)
		{
			for (View page : loadedPages)
			{
				int pageIndex = pages.indexOf(page);
				pageLoader.unloadPage(page, pageIndex);
			}
		}

        pages = null;
        loadedPages = null;
        // With scrolling disabled, the touch handlers return before reaching the nulled detector.
        scrollEnabled = false;
        gestureDetector = null;
        onClickListener = null;
        pageLoader = null;
        scrollListener = null;
	}
	
	public interface OnUnhandledClickListener
	{
		void onUnhandledClick(View v);
	}
}
