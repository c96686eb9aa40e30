/*
 * Extends the support Toolbar so that navigation taps and menu item taps are delivered through two
 * signals carrying integers. XML attributes supply the navigation action code, the icon and a menu
 * resource. onFinishInflate, outside edit mode, wires the navigation listener and builds the menu,
 * giving each item a TextView action view whose tap sends the item id. Items chosen from the
 * overflow menu also send their id, after the overflow is hidden.
 */
package pl.beldaro.common.views.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import pl.beldaro.common.R;

public class Toolbar extends android.support.v7.widget.Toolbar {
	/**
	 * Codes carried by the toolbar-clicked signal, read from the navigationIconAction attribute.
	 */
	public static final int ACTION_NONE = 0;
	public static final int ACTION_BACK = 1;
	public static final int ACTION_UP = 2;
	public static final int ACTION_MENU = 3;
	public static final int ACTION_CLOSE = 4;


	/**
	 * Stays null when the attribute is absent, and null is then what a navigation tap sends.
	 */
	private Integer _navigationIconAction;
	/**
	 * Menu resource id; 0 means no menu is built.
	 */
	private int toolbarMenu;

	private gartevo.signals.Signal<Integer> _onToolbarClicked = new gartevo.signals.Signal<Integer>();
	private gartevo.signals.Signal<Integer> _onMenuItemClicked = new gartevo.signals.Signal<Integer>();



	/**
	 * This constructor reads no attributes, so no action code or menu is set.
	 */
	public Toolbar(Context context) {
		super(context);
	}
	
	public Toolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initAttrs(attrs);
	}
	
	public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		initAttrs(attrs);
	}

	
	protected void initAttrs(AttributeSet attrs){
		TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.Toolbar);

		if(array.hasValue(R.styleable.Toolbar_navigationIconAction)){
			_navigationIconAction = array.getInteger(R.styleable.Toolbar_navigationIconAction, ACTION_NONE);
		}
		if(array.hasValue(R.styleable.Toolbar_navigationIconDrawable)){
			setNavigationIcon(array.getResourceId(R.styleable.Toolbar_navigationIconDrawable, 0));
		}
		if(array.hasValue(R.styleable.Toolbar_menu)){
			toolbarMenu = array.getResourceId(R.styleable.Toolbar_menu, 0);
		}

		array.recycle();
	}


	@SuppressLint("InflateParams")
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Skipped in the layout editor preview.
		if(!isInEditMode()){
			setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					_onToolbarClicked.dispatch(_navigationIconAction);
				}
			});

			LayoutInflater inflater = LayoutInflater.from(getContext());

			// menu
			inflateMenu(inflater);
		}
	}

	private void inflateMenu(LayoutInflater inflater){
		if(toolbarMenu != 0){
			MenuInflater menuInflater = new MenuInflater(getContext());
			menuInflater.inflate(toolbarMenu, getMenu());

			for(int i = 0; i < getMenu().size(); i++){
				MenuItem item = getMenu().getItem(i);

				// Each item gets its own TextView with the icon on the left, the title or empty
				// text, and the item id as its view id. The click handler reads that id back from
				// the view.
				TextView textView = (TextView)inflater.inflate(R.layout.toolbar_action, null, false);
				textView.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
				textView.setText(item.getTitle() != null ? item.getTitle() : "");
				textView.setId(item.getItemId());
				textView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						_onMenuItemClicked.dispatch(v.getId());
					}
				});
				item.setActionView(textView);
			}

			setOnMenuItemClickListener(new OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(final MenuItem item) {
					// Hides the overflow first, then posts the dispatch, so signal listeners run
					// on a later message-queue pass after this handler returns. Returning true
					// marks the click as handled.
					Toolbar.this.hideOverflowMenu();

					Toolbar.this.post(new Runnable() {
						@Override
						public void run() {
							_onMenuItemClicked.dispatch(item.getItemId());
						}
					});

					return true;
				}
			});
		}
	}


	// events
	public gartevo.signals.Signal<Integer> getOnToolbarClicked(){
		return _onToolbarClicked;
	}

	public gartevo.signals.Signal<Integer> getOnMenuItemClicked(){
		return _onMenuItemClicked;
	}
}
