/*
 * Exposes the Scrollable of a container, wrapped in a ValueObject.
 */
package pl.beldaro.common.views.widget;

import gartevo.data.ValueObject;

public interface ScrollableContainer {
	public ValueObject<Scrollable> getScrollable();
}
