/*
 * Contract for scrolling views that notify listeners with scroll deltas and positions and that
 * accept a top spacer height in pixels.
 */
package pl.beldaro.common.views.widget;

public interface Scrollable {
	public void addOnScrollChangedListener(OnScrollChangedListener listener);
	public void removeOnScrollChangedListener(OnScrollChangedListener listener);

	public void setSpacer(int height);
	public int getSpacer();

	public interface OnScrollChangedListener {
		public void onScrollChanged(int hScrollDelta, int vScrollDelta, int hScrollPos, int vScrollPos);
	}
}
