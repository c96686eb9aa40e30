package pl.beldaro.common.views.widget;

public interface Scrollable {
	public void addOnScrollChangedListener(OnScrollChangedListener obj);
	public void removeOnScrollChangedListener(OnScrollChangedListener obj);

	public void setSpacer(int height);
	public int getSpacer();

	/**
	 * Implementations pass the horizontal and vertical deltas first, then the current x and y.
	 */
	public interface OnScrollChangedListener {
		public void onScrollChanged(int l, int t, int oldl, int oldt);
	}
}
