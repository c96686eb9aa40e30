/*
 * Gives access to a Toolbar held by the implementing object.
 */
package pl.beldaro.common.views.widget;

public interface ToolbarContainer {
	public Toolbar getToolbar();
}
