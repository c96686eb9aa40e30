/*
 * Builds a row of tab views, one per name, each inflated from a given layout and separated by
 * optional divider views. Taps are reported by tab index through a signal. Attributes read at
 * construction set the divider, divider width, item layout and item width. Most setters rebuild
 * all tabs, while setSelection only updates which tab is marked selected.
 */
package pl.beldaro.common.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import gartevo.signals.Signal;

import pl.beldaro.common.R;

public class TabMenu extends LinearLayout {
	private Drawable _divider = null;
	private int _dividerWidth = 0;
	private int _itemWidth = ViewGroup.LayoutParams.MATCH_PARENT;
	private int _itemLayoutResourceId = -1;
	private String[] _tabNames = new String[0];
	private List<TabMenuItem> _tabs = new ArrayList<TabMenuItem>();
	private int _selection = -1;

	private Signal<Integer> _onItemClicked = new Signal<Integer>();

	public TabMenu(Context context) {
		super(context);
	}

	public TabMenu(Context context, AttributeSet attrs) {
		super(context, attrs);

		initAttrs(attrs);
	}

	public TabMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initAttrs(attrs);
	}

	protected void initAttrs(AttributeSet attrs){
		int[] attrIds = new int[]{
			android.R.attr.divider,
			R.attr.dividerSize,
			R.attr.itemLayout,
			R.attr.itemWidth
		};
		TypedArray array = getContext().obtainStyledAttributes(attrs, attrIds);

		_divider = array.getDrawable(0);
		// The divider width defaults to 1dp in pixels, for example 2 at density 2. Negative values
		// are clamped to 0, which hides the dividers.
		_dividerWidth = array.getDimensionPixelOffset(1, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics())));
		_dividerWidth = _dividerWidth >= 0 ? _dividerWidth : 0;

		_itemLayoutResourceId = array.getResourceId(2, -1);

		// A negative dimension is divided by density, so a width given as -1dp (-2 px at density
		// 2) becomes -1, the MATCH_PARENT value. The default of 0 later gives weighted tabs.
		float itemWidth = array.getDimension(3, 0);
		if(itemWidth < 0){
			itemWidth /= getResources().getDisplayMetrics().density;
		}
		_itemWidth = Math.round(itemWidth);

		array.recycle();
	}

	public void setTabs(String[] tabs){
		_tabNames = tabs;
		recreateTabs();
	}

	public void setDivider(Drawable divider){
		_divider = divider;
		recreateTabs();
	}

	public Drawable getDivider(){
		return _divider;
	}

	/**
	 * Unlike the other setters this does not rebuild the tabs, so the new width is used at the
	 * next rebuild.
	 */
	public void setDividerWidth(int width){
		_dividerWidth = width;
	}

	@Override
	public int getDividerWidth(){
		return _dividerWidth;
	}

	public void setItemLayoutResourceId(int resourceId){
		_itemLayoutResourceId = resourceId;
		recreateTabs();
	}

	public int getItemLayoutResourceId(){
		return _itemLayoutResourceId;
	}

	public void setItemWidth(int width){
		_itemWidth = width;
		recreateTabs();
	}

	public int getItemWidth(){
		return _itemWidth;
	}

	/**
	 * -1, or any index outside the tabs, leaves no tab selected.
	 */
	public void setSelection(int selection){
		_selection = selection;
		updateSelection();
	}


	private void recreateTabs() {
		LayoutInflater layoutInflater = LayoutInflater.from(getContext());

		// Dividers are children too, so child indexes differ from tab indexes; _tabs holds the
		// tabs only.
		removeAllViews();
		_tabs.clear();

		for (int i = 0; i < _tabNames.length; i++) {
			if (i > 0 && _divider != null && _dividerWidth != 0) {
				View dividerView = new View(getContext());
				dividerView.setBackgroundDrawable(_divider);
				addView(dividerView, _dividerWidth, LayoutParams.MATCH_PARENT);
			}

			LayoutParams params = new LayoutParams(_itemWidth, LayoutParams.MATCH_PARENT);
			// A width of 0 or MATCH_PARENT gets weight 1, so the tabs split the row equally. A
			// fixed width keeps weight 0.
			params.weight = _itemWidth == 0 || _itemWidth == LayoutParams.MATCH_PARENT ? 1 : 0;

			// The item layout must be set and its root must implement TabMenuItem; otherwise
			// inflation or the cast throws.
			TabMenuItem tab = (TabMenuItem)layoutInflater.inflate(_itemLayoutResourceId, this, false);
			tab.setName(_tabNames[i] != null ? _tabNames[i] : "");
			addView((View)tab, params);
			_tabs.add(tab);

			((View)tab).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The index is looked up in _tabs, so it counts tabs only and skips dividers.
					_onItemClicked.dispatch(_tabs.indexOf(v));
				}
			});
		}

		// Reapplies the stored selection to the newly created tab views.
		updateSelection();
	}

	private void updateSelection(){
		for(int i = 0; i < _tabs.size(); i++){
			_tabs.get(i).setSelected(i == _selection);
		}
	}


	public interface TabMenuItem{
		public boolean getSelected();
		public void setSelected(boolean selected);

		public String getName();
		public void setName(String name);
	}


	// events
	public Signal<Integer> getOnItemClicked(){
		return _onItemClicked;
	}
}
