/*
 * Extends the observable recycler view so that scroll changes reach Scrollable listeners as deltas
 * and positions, and so that a top spacer can be added as extra padding. init registers one scroll
 * callback, which turns the absolute scrollY into a vertical delta for every listener. Layout
 * passes and setSpacer both post the spacer task, which runs after the current pass.
 */
package pl.beldaro.common.views.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

import java.util.ArrayList;

public class RecyclerView extends ObservableRecyclerView implements Scrollable{
	private ArrayList<Scrollable.OnScrollChangedListener> _onScrollChangedListener = new ArrayList<Scrollable.OnScrollChangedListener>();
	
	private boolean initComplete;
	private int spacerHeight;
	
	private int oldPaddingTop = -1;
	/**
	 * The spacer is added to the top padding only on the first run, or while the padding still
	 * equals the value saved then, so repeated layouts do not stack it. With padding 8 and a
	 * spacer of 40, the first run sets 48 and scrolls up by 40; later runs see 48 ≠ 8 and skip.
	 */
	private Runnable updateSpacerTask = new Runnable() {
		@Override
		public void run() {
			
			if (oldPaddingTop < 0 || oldPaddingTop == getPaddingTop()) {
				oldPaddingTop = getPaddingTop();
				setPadding(getPaddingLeft(), getPaddingTop() + spacerHeight, getPaddingRight(), getPaddingBottom());
				scrollBy(0, -spacerHeight);
			}
		}
	};

	public RecyclerView(Context context){
		super(context);
		init();
	}
	
	public RecyclerView(Context context, AttributeSet attrs){
		super(context, attrs);
		init();
	}
	
	public RecyclerView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		init();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		init();
	}
	
	/**
	 * Called from each constructor and again from onFinishInflate. The flag stops a second
	 * callback from replacing the first and resetting previousScrollY to 0.
	 */
	private void init(){
		if (!initComplete) {
			initComplete = true;
			setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
				int previousScrollY = 0;
				
				@Override
				public void onUpOrCancelMotionEvent(ScrollState scrollState) {
				}
				
				@Override
				public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
					// The delta is taken against the last reported scrollY, starting from 0.
					// Horizontal delta and position are always sent as 0.
					int vScroll = scrollY - previousScrollY;
					previousScrollY = scrollY;
					
					for (Scrollable.OnScrollChangedListener listener : _onScrollChangedListener) {
						listener.onScrollChanged(0, vScroll, 0, scrollY);
					}
				}
				
				@Override
				public void onDownMotionEvent() {
				}
			});
		}
	}
	
	
	public void addOnScrollChangedListener(OnScrollChangedListener listener){
		// Null and duplicate listeners are ignored, so each listener is notified once per change.
		if(listener != null && this._onScrollChangedListener.indexOf(listener) == -1) {
			this._onScrollChangedListener.add(listener);
		}
	}

	
	public void removeOnScrollChangedListener(OnScrollChangedListener listener){
		if(listener != null) {
			this._onScrollChangedListener.remove(listener);
		}
	}
	
	// spacer
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		updateSpacer();
	}
	
	@Override
	public void setSpacer(int height) {
		spacerHeight = height;
		updateSpacer();
	}
	
	private void updateSpacer() {
		// A zero spacer posts nothing. Removing the task before posting means several calls in one
		// frame run it once.
		if (spacerHeight != 0) {
			removeCallbacks(updateSpacerTask);
			post(updateSpacerTask);
		}
	}
	
	@Override
	public int getSpacer() {
		return spacerHeight;
	}
}
