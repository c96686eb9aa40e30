/*
 * Extends the support ViewPager so a single outside listener hears page selection derived from
 * scroll events. The pager's own selection callback is not used for this. The pager keeps its
 * internal listener installed, stores the outside one, and forwards scroll and state events to it.
 * A page counts as selected when scrolling rests exactly on it outside a drag, or when settling
 * starts toward a new current item. Each index is reported once until it changes. Touch
 * interception is declined for scroll gestures with negative coordinates.
 */
package pl.beldaro.common.views.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class ViewPager extends android.support.v4.view.ViewPager {
	private android.support.v4.view.ViewPager.OnPageChangeListener _viewPagerListener;
	private PagerAdapter _adapter;
	private boolean _initialized = false;
	private int _currentPageIndex = -1;
	private int _scrollState = SCROLL_STATE_IDLE;


	public ViewPager(Context context){
		super(context);
		
		init();
	}
	
	public ViewPager(Context context, AttributeSet attrs){
		super(context, attrs);
		
		init();
	}
	
	private void init(){
		if(!_initialized){
			_initialized = true;
			// The listener field is initialized before the constructor body runs, so it is
			// non-null here. Outside listeners go through the override below instead.
			super.setOnPageChangeListener(onPageChangeListener);
		}
	}

	public int getScrollState(){
		return _scrollState;
	}

	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener){
		_viewPagerListener = listener;
	}

	@Override
	public void setAdapter(PagerAdapter adapter){
		if(_adapter != adapter){
			this._adapter = adapter;
			// A new adapter resets the last reported page, so its first page is reported even if
			// the index matches.
			_currentPageIndex = -1;
			super.setAdapter(adapter);
		}
	}
	
	
	// page selection is reported from scroll events instead of the pager's own onPageSelected
	private OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if(_viewPagerListener != null){
				_viewPagerListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
			
			// Example: after release toward page 1, settling may already report 1. When
			// positionOffset then reaches 0 at position 1, this check sees the same index and
			// stays silent.
			if(positionOffset == 0.0 && _scrollState != SCROLL_STATE_DRAGGING && _currentPageIndex != position){
				_currentPageIndex = position;
				
				if(_viewPagerListener != null){
					_viewPagerListener.onPageSelected(position);
				}
			}
		}
		
		@Override
		public void onPageScrollStateChanged(int state) {
			_scrollState = state;

			if(_viewPagerListener != null){
				_viewPagerListener.onPageScrollStateChanged(state);
			}
			
			if(_scrollState == SCROLL_STATE_SETTLING && _currentPageIndex != getCurrentItem()){
				_currentPageIndex = getCurrentItem();
				if(_viewPagerListener != null){
					_viewPagerListener.onPageSelected(getCurrentItem());
				}
			}
		}
	};

	private GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener(){
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Coordinates are relative to this view, so a negative X or Y means a point left of or
			// above it. Such scrolls make the pager decline interception.
			return e1 != null && (e1.getX() < 0 || e1.getY() < 0)
			|| e2 != null && (e2.getX() < 0 || e2.getY() < 0);
		}
	});

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return gestureDetector.onTouchEvent(ev) ? false : super.onInterceptTouchEvent(ev);
	}
}
