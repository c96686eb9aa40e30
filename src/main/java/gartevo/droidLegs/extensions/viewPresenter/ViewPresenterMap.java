/*
 * Declares the operations for linking view classes to presenter classes, enabling or disabling the
 * mapping, and looking up a presenter for a view instance.
 */
package gartevo.droidLegs.extensions.viewPresenter;

public interface ViewPresenterMap
{
	public boolean getEnabled();
	public void setEnabled(boolean enabled);
	
	public <ViewType> void map(Class<? extends ViewType> viewClass, Class<? extends ViewPresenter<ViewType>> viewPresenterClass);
	/**
	 * Takes an extra ignoreIsEnabled flag alongside the view and presenter classes.
	 */
	public <ViewType> void map(Class<? extends ViewType> viewClass, Class<? extends ViewPresenter<ViewType>> viewPresenterClass, boolean ignoreIsEnabled);
	public void unmap(Class<?> viewTypeClass);
	public <ViewType> void unmap(Class<? extends ViewType> viewClass, Class<? extends ViewPresenter<ViewType>> viewPresenterClass);
	public <ViewType> ViewPresenter<ViewType> getViewPresenter(ViewType view);
}
