/*
 * Reads the platform's default notification text styles by building a notification whose title and
 * text are placeholder strings, inflating its content view and searching the view tree for
 * TextViews showing those placeholders. Discovery runs once, in the constructor; the getters then
 * return the found colors, sizes and title-parent spacing, or the field defaults where nothing was
 * found.
 */
package gartevo.styles;

import android.app.Notification;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DefaultNotificationStyles {
	private Context mContext;
	/**
	 * -1 marks a color as not yet found; discoverStyle and the early exit in recurseGroup both
	 * test it.
	 */
	private int mNotifyTextColor = -1;
	private float mNotifyTextSize = 8f;
	private int mNotifyTitleColor = -1;
	private float mNotifyTitleSize = 10f;
	private int mNotifyTitleParentPaddingLeft = 0;
	private int mNotifyTitleParentMarginLeft = 0;
	
	private final String TEXT_SEARCH_TEXT = "SearchForText";
	private final String TEXT_SEARCH_TITLE = "SearchForTitle";
	
	public DefaultNotificationStyles(Context context){
		this.mContext = context;
		
		discoverStyle();
	}
	
	public int getTextColor(){ return mNotifyTextColor; }
	public float getTextSize(){ return mNotifyTextSize; }
	public int getTitleColor(){ return mNotifyTitleColor; }
	public float getTitleSize(){ return mNotifyTitleSize; }
	public int getTitleParentPaddingLeft(){ return mNotifyTitleParentPaddingLeft; }
	public int getTitleParentMarginLeft(){ return mNotifyTitleParentMarginLeft; }
	
	@SuppressWarnings("deprecation")
	private boolean recurseGroup(ViewGroup viewGroup){
		int count = viewGroup.getChildCount();
		for(int i = 0; i < count; ++i){
			if(viewGroup.getChildAt(i) instanceof TextView){
				TextView tv = (TextView)viewGroup.getChildAt(i);
				String text = tv.getText().toString();
				if(text.startsWith("SearchFor")){
					DisplayMetrics metrics = new DisplayMetrics();
					WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			        wm.getDefaultDisplay().getMetrics(metrics);
			        
					// Any placeholder that is not the text one is treated as the title.
					if(TEXT_SEARCH_TEXT.equals(text)){
						mNotifyTextColor = tv.getTextColors().getDefaultColor();
						mNotifyTextSize = tv.getTextSize();
						// getTextSize is in pixels; dividing by density gives dp, e.g. 24 px at
						// density 1.5 becomes 16.
						mNotifyTextSize /= metrics.density;
					}
					else {
						mNotifyTitleColor = tv.getTextColors().getDefaultColor();
						mNotifyTitleSize = tv.getTextSize();
						mNotifyTitleSize /= metrics.density;
						
						if(tv.getParent() != null){
							// Padding and margin are read from the title's parent view, not the
							// TextView itself.
							mNotifyTitleParentPaddingLeft = ((View)tv.getParent()).getPaddingLeft();
							
							if( ((View)tv.getParent()).getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
								ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)((View)tv.getParent()).getLayoutParams();
								mNotifyTitleParentMarginLeft = lp.leftMargin;
							}
						}
						
						
					}
					
					// Stops once both colors are found; the true result propagates up so every
					// enclosing loop stops too.
					if( (-1 != mNotifyTitleColor) && (mNotifyTextColor != -1) ){
						return true;
					}
				}
			}
			else if(viewGroup.getChildAt(i) instanceof ViewGroup){
				// Searches depth-first, in child order.
				if(recurseGroup((ViewGroup)viewGroup.getChildAt(i))) return true;
			}
		}
		
		return false;
	}
	
	@SuppressWarnings("deprecation")
	private void discoverStyle(){
		if(-1 == mNotifyTextColor){
			try{
				Notification notification = (new NotificationCompat.Builder(mContext).setContentTitle(TEXT_SEARCH_TITLE)
							.setContentText(TEXT_SEARCH_TEXT) ).build(); 
				LinearLayout group = new LinearLayout(mContext);
				// Inflate the default notification layout to read its text styles
				ViewGroup notificationView = (ViewGroup) notification.contentView.apply(mContext, group);
				
				recurseGroup(notificationView);
				
				// Detaches the inflated views from the temporary parent.
				group.removeAllViews();
			}catch(Exception e){
				// On any failure both colors fall back to black while sizes and spacing keep their
				// defaults.
				mNotifyTextColor = Color.BLACK;
				mNotifyTitleColor = Color.BLACK;
			}
		}
	}
}
