/*
 * Shows one adapter-supplied view at a time inside a FrameLayout and switches between them with
 * optional in and out animations, triggered by swipes, flings, taps or direct calls. Two Item
 * slots are swapped on each change: the old current slot becomes the previous one, which is
 * animated out, removed and handed back through clearView, while the new current slot fetches its
 * view with getView and adds it as a child. _animationsCounter counts running animations; while it
 * is above zero, showView, showNext and showPrevious do nothing, and when it drops back to zero
 * onTransitionEnd fires. Views are loaded only while the view is enabled.
 */
package gartevo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import gartevo.signals.Signal;
import gartevo.signals.SignalListener;
import gartevo.utils.DisplayUtils;
import gartevo.view.animation.Animation;

@SuppressLint("ClickableViewAccessibility")
public class InteractiveViewAnimator extends FrameLayout {
	
	/**
	 * getView receives the view this slot held before (or null) as convertView, so the adapter can
	 * rebind it instead of creating a new one; clearView is called only for a view that was
	 * loaded.
	 */
	public static interface ViewAdapter{
		public int getCount();
		public View getView(int index,View convertView);
		public void clearView(View view,int viewIndex);
	}
	
	/**
	 * One of the two swapped slots; index -1 means no view has been shown, and loaded becomes true
	 * once the view has been added as a child.
	 */
	static class Item{
		int index;
		View view;
		boolean loaded;
		public Item(int index){
			this.index=index;
		}
	}
	
	/**
	 * Turns a horizontal scroll or fling into at most one showNext or showPrevious per gesture,
	 * because ignoreMotion stays set until the next onDown.
	 */
	private class GestureListener extends GestureDetector.SimpleOnGestureListener {
		
		/**
		 * SCROLL_TRIGGER and FLING_TRIGGER are multiplied by DisplayUtils.getRealDensity before
		 * comparison, while ON_TAP_MOVE_LIMIT is compared in raw pixels.
		 */
		private float SCROLL_TRIGGER=150;
		private float ON_TAP_MOVE_LIMIT=20;
		private float FLING_TRIGGER=400;
		private int horizontalRoad=0;
		private boolean ignoreMotion=false;
		private MotionEvent downEvent;
		
		private class TransitionEndRunnable implements Runnable{

			@Override
			public void run() {
				clearItem(_previousItem,false);
				onTransitionEndHandler(_outAnimation.getAnimation());
			}			
		}
		@Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                float distanceY) {
			
			// GestureDetector reports distanceX as previous minus current x, so a leftward drag
			// gives a positive horizontalRoad and calls showNext; at density 2 the trigger is 300
			// px, so three moves of 110 px reach 330 and switch.
			if(!ignoreMotion){
				// Accumulate horizontal distance while the direction stays the same, reset on reversal
				if(horizontalRoad==0||(horizontalRoad>0&&distanceX>0)||(horizontalRoad<0&&distanceX<0))
					horizontalRoad+=distanceX;
				else
					horizontalRoad=0;
				
				if(Math.abs(horizontalRoad)>SCROLL_TRIGGER*DisplayUtils.getRealDensity(getContext())){
					ignoreMotion=true;
					if(horizontalRoad>0)
						showNext();
					else
						showPrevious();
				}
			}
			return true;
        }
		
		@Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
		        float velocityY) {
			
			// A negative velocityX is a leftward fling and goes to the next view; at density 2 the
			// speed must exceed 800 px per second.
			if(!ignoreMotion&&Math.abs(velocityX)>FLING_TRIGGER*DisplayUtils.getRealDensity(getContext())){
				
				if(velocityX<0)
					showNext();
				else
					showPrevious();
				ignoreMotion=true;
			}
        	
	        return true;
        }
    
        @Override
        public boolean onDown(MotionEvent e) {
        	// Resets per-gesture state; the false returned here is not used, since onTouchEvent
        	// returns true by itself and so still gets the rest of the gesture.
        	downEvent=e;
        	ignoreMotion=false;
	        horizontalRoad=0;
	        return false;
        }
        
        public boolean onSingleTapUp(MotionEvent e) {
        	
        	// The tap counts only when the finger stayed within the limit of the down point; for
        	// dx 12 and dy 16 the distance is exactly 20, which is not over the limit, so the view
        	// advances and the click listener runs.
        	float dx=downEvent.getX()-e.getX();
	        float dy=downEvent.getY()-e.getY();
	        double moved=Math.sqrt(dx*dx+dy*dy);
	        boolean returnValue=true;
	        
        	if(dx>ON_TAP_MOVE_LIMIT||dy>ON_TAP_MOVE_LIMIT||moved>ON_TAP_MOVE_LIMIT){
        		returnValue=false;
        	}else{
        		showNext();
        		if(_onClickListener!=null)
        			_onClickListener.onClick(InteractiveViewAnimator.this);
        	}
	        
	        return returnValue;
        }        
    }
	
	/**
	 * With loop set, showNext wraps from the last index to 0 and showPrevious from 0 to the last;
	 * with interactive cleared, touches are not passed to the gesture detector.
	 */
	public boolean loop=true;
	public boolean interactive=true;
	
	protected GestureDetector _gestureDetector;	
	private Animation _inAnimation;	
	private Animation _outAnimation;
	/**
	 * Incremented once for each animation showView starts and decremented in
	 * onTransitionEndHandler.
	 */
	private int _animationsCounter=0;
	private Item _currentItem=new Item(-1);
	private Item _previousItem=new Item(-1);
	/**
	 * When true, showView animates even if no previous view was loaded.
	 */
	private boolean _animateFirstItem=false;
	private ViewAdapter _adapter=null;
	protected OnClickListener _onClickListener;
	private GestureDetector.SimpleOnGestureListener _gestureListener=new GestureListener();
	
	public Signal<InteractiveViewAnimator> onTransitionStart=new Signal<InteractiveViewAnimator>();
	public Signal<InteractiveViewAnimator> onTransitionEnd=new Signal<InteractiveViewAnimator>();
	public Signal<Integer> onCurrentViewChanged=new Signal<Integer>();
		
	public InteractiveViewAnimator(Context context) {
		super(context);
		init();
	}
	
	public InteractiveViewAnimator(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    init();
	}
    /**
     * The listener is only stored, not passed to the base class; onSingleTapUp calls it after a
     * tap has advanced the view.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
    	_onClickListener=onClickListener;
    }
    
    protected void init(){
    	_gestureDetector=new GestureDetector(getContext(),_gestureListener);
    }
    
	public android.view.animation.Animation getOutAnimation(){
		return _outAnimation==null?null:_outAnimation.getAnimation();
	}
	public android.view.animation.Animation getInAnimation(){
		return _inAnimation==null?null:_inAnimation.getAnimation();
	}
    	
	public void setInAnimation(Context context, int resourceID) {
        setInAnimation(AnimationUtils.loadAnimation(context, resourceID));
    }
	/**
	 * Setting the animation already in use does nothing; otherwise the old wrapper is cancelled
	 * and the listeners registered with this view as owner are removed, so a replaced animation
	 * cannot decrement the counter.
	 */
	public void setInAnimation(android.view.animation.Animation inAnimation) {
		
		if(getInAnimation()!=inAnimation){
			
			if(_inAnimation!=null){
				_inAnimation.cancel();
				_inAnimation.onAnimationStart.removeAll(InteractiveViewAnimator.this);
				_inAnimation.onAnimationEnd.removeAll(InteractiveViewAnimator.this);
				_inAnimation=null;
			}
			
			if(inAnimation!=null){
				_inAnimation=new Animation(inAnimation);
				
				_inAnimation.onAnimationStart.add(new SignalListener<android.view.animation.Animation>(InteractiveViewAnimator.this) {
					@Override
					public void onSignal(android.view.animation.Animation signal) {
					}
				});
				
				_inAnimation.onAnimationEnd.add(new SignalListener<android.view.animation.Animation>(InteractiveViewAnimator.this) {
					@Override
					public void onSignal(android.view.animation.Animation signal) {

						// Clears and resets the finished animation so the view does not keep its
						// final transform, then counts this animation as done.
						if(_currentItem.view!=null){
							_currentItem.view.clearAnimation();
							_inAnimation.cancel();
							_inAnimation.reset();
						}
						
						onTransitionEndHandler(_inAnimation.getAnimation());
					}
				});	
			}
		}
	}
		
	public void setOutAnimation(Context context, int resourceID) {
		setOutAnimation(AnimationUtils.loadAnimation(context, resourceID));
	}
	public void setOutAnimation(android.view.animation.Animation outAnimation) {

		if(getOutAnimation()!=outAnimation){
			if(_outAnimation!=null){
				_outAnimation.cancel();
				_outAnimation.onAnimationStart.removeAll(InteractiveViewAnimator.this);
				_outAnimation.onAnimationEnd.removeAll(InteractiveViewAnimator.this);
				_outAnimation=null;
			}

			if(outAnimation!=null){
				_outAnimation=new Animation(outAnimation);
				
				_outAnimation.onAnimationEnd.add(new SignalListener<android.view.animation.Animation>(InteractiveViewAnimator.this) {
					@SuppressLint("NewApi")
					@Override
					public void onSignal(android.view.animation.Animation signal) {
						// The previous view is made transparent so it cannot reappear before
						// removal; its removal and the counter decrement are posted to run after
						// this animation callback returns.
						_previousItem.view.clearAnimation();
						_outAnimation.cancel();
						_outAnimation.reset();
						_previousItem.view.setAlpha(0f);
						InteractiveViewAnimator.this.post(new Runnable() {
							
							@Override
							public void run() {
								clearItem(_previousItem,false);
								onTransitionEndHandler(signal);
								
							}
						});
					}
				});
			}
		}
	}
	
	/**
	 * Only the last animation of a transition dispatches onTransitionEnd; with both in and out
	 * running, the counter goes from 2 to 1 to 0 and only the second call fires.
	 */
	protected void onTransitionEndHandler(android.view.animation.Animation animation){
		
		_animationsCounter--;
		
		if(_animationsCounter==0)
			onTransitionEnd.dispatch(this);
	}
    
    public boolean isAnimating(){
    	return _animationsCounter>0;
    }
	
    @SuppressLint("NewApi")
    public void showView(int index) {
    	
    	// The slots are swapped rather than reallocated, so the previous slot keeps the outgoing
    	// view and the current slot keeps the view it held two changes ago for use as convertView.
    	if(!isAnimating()&&index!=getCurrentViewIndex()){
    		
    		Item tempItem=_previousItem;
    		_previousItem=_currentItem;
    		_currentItem=tempItem;
    		_currentItem.index=index;
    		
    		// While disabled, only the index changes and the old view is dropped without
    		// animation; setEnabled(true) loads the pending view later.
    		if(isEnabled()){
        		
	    		manageCurrentItemLoading();
				// When setAdapter calls showView(0), the previous slot has no loaded view, so the
				// first view is added without animation and the method returns before
				// onCurrentViewChanged is dispatched.
				if(_animateFirstItem||(_previousItem.view!=null&&_previousItem.loaded)){
	    			
	    			if(_outAnimation==null||_outAnimation.getAnimation()==null){
	    				
	    				clearItem(_previousItem,false);
	    				
	    			}else if(_previousItem.view!=null){
	    				
	    				_outAnimation.reset();
	    				_previousItem.view.startAnimation(_outAnimation);
	    				_animationsCounter++;
	    			}
	    			if(_inAnimation!=null&&_inAnimation.getAnimation()!=null&&_currentItem.view!=null){
	    			
	    				_inAnimation.reset();
	    				_currentItem.view.startAnimation(_inAnimation);
	    				_currentItem.view.setAlpha(1f);
	    				_animationsCounter++;
	    			}
				}else{
					return;
				}
				
				if(_animationsCounter>0){
					onTransitionStart.dispatch(this);
				}
    		}else{
    			clearItem(_previousItem,false);
    		}
        		
    		onCurrentViewChanged.dispatch(_currentItem.index);
    	}
    }
    /**
     * For a count of 5 at index 4, showNext goes to 0 when loop is set and otherwise does nothing;
     * showPrevious at index 0 goes to 4.
     */
    public void showNext(){
    	
    	if(!isAnimating()&&_adapter!=null){
    		if(_currentItem.index+1<_adapter.getCount())
    			showView(_currentItem.index+1);
    		else if(loop)
    			showView(0);
    	}
    }
    public void showPrevious(){

    	if(!isAnimating()&&_adapter!=null){
    		if(_currentItem.index-1>=0)
    			showView(_currentItem.index-1);
    		else if(loop)
    			showView(_adapter.getCount()-1);
    	}
    }
    
    public void setAdapter(ViewAdapter adapter){

    	// Old views are cleared while _adapter still refers to the old adapter, so its clearView
    	// receives them; resetting both indices to -1 keeps showView(0) from being skipped as the
    	// current index.
    	if(_adapter!=adapter){
    		
    		if(_adapter!=null){
    			clear();
    			_previousItem.index=-1;
    			_currentItem.index=-1;
    			_adapter=null;
    		}
    		
    		_adapter=adapter;
    		
    		if(_adapter!=null){
    			showView(0);
    		}
    	}
    }
    public ViewAdapter getAdapter(){
    	return _adapter;
    }
    
    public int getCurrentViewIndex(){
    	return _currentItem.index;
    }
        
    @Override
    public void setEnabled(boolean enabled) {
    	
    	if(isEnabled()!=enabled){
    		super.setEnabled(enabled);
    		if(enabled)
    			manageCurrentItemLoading();
    	}
    }
    
    protected void manageCurrentItemLoading(){
    	
    	// A view whose layout params are MarginLayoutParams keeps them, and any other view fills
    	// the parent; if getView returns null, loaded stays false and nothing is shown for this
    	// slot.
    	if(isEnabled()&&_adapter!=null&&!_currentItem.loaded){
    		
    		_currentItem.view=_adapter.getView(_currentItem.index,_currentItem.view);
    		
    		if(_currentItem.view!=null){
    			
        		if(_currentItem.view.getLayoutParams()!=null&&_currentItem.view.getLayoutParams() instanceof MarginLayoutParams){
        			addView(_currentItem.view,_currentItem.view.getLayoutParams());
        		}else{
        			addView(_currentItem.view,new FrameLayout.LayoutParams(
	            			LayoutParams.MATCH_PARENT, 
	            			LayoutParams.MATCH_PARENT
	            	));
                }
        		_currentItem.loaded=true;
    		}
		}
    }
    
    public void clear(){
    	clearItem(_previousItem,true);
    	clearItem(_currentItem,true);
    }
    
    /**
     * clearView is called only for a loaded view; passing false keeps the view reference so the
     * next getView on this slot can reuse it, while clear() passes true to drop it.
     */
    protected void clearItem(Item item,boolean clearViewReference){
    	
    	if(item.view!=null){
    		
    		android.view.animation.Animation itemAnimation=item.view.getAnimation();
    		
	    	if(itemAnimation!=null){
	    		item.view.clearAnimation();
	    		itemAnimation.cancel();
	    	}
	    	
    		if(item.view.getParent()!=null)
    			removeView(item.view);
    		// The out-animation leaves the view at alpha 0, so it is made opaque again for reuse.
    		item.view.setAlpha(1f);
    		
    		if(item.loaded&&_adapter!=null)
    			_adapter.clearView(item.view, item.index);
            
    		if(clearViewReference)
    			item.view=null;
    	}
    	
    	item.loaded=false;
    }
    
	/**
	 * Returns true whenever interactive is set, so the whole gesture reaches the detector;
	 * otherwise the event goes to the parent.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		
		boolean returnValue=true;
		
		if(!interactive){
			returnValue=false;
		}else{
			super.onTouchEvent(ev);
			_gestureDetector.onTouchEvent(ev);
		}
		return returnValue;
	}
}
