/*
 * Lets a view receive the item it should display.
 */
package pl.beldaro.common.views.widget;

public interface ViewHolderView<T> {
	public void setItem(T item);
}
