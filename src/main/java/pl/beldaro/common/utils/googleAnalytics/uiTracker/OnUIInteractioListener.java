/*
 * Callback that receives a UI action id and an accompanying data object.
 */
package pl.beldaro.common.utils.googleAnalytics.uiTracker;

public interface OnUIInteractioListener {
	void onUIInteraction(int action, Object data);
}
