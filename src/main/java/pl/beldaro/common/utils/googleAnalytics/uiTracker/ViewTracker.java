/*
 * Base for objects that watch one view at a time and report interactions with it to registered
 * listeners. setView detaches the old view and attaches the new one through the abstract hooks.
 * Subclasses call dispatch to report an interaction.
 */
package pl.beldaro.common.utils.googleAnalytics.uiTracker;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewTracker<ViewType> {

	private ViewType _view;
	private List<OnUIInteractioListener> _listeners = new ArrayList<OnUIInteractioListener>();

	/**
	 * Passing the current view does nothing, and passing null only detaches. The old view is
	 * detached before the new one is attached.
	 */
	public void setView(ViewType view) {

		if (_view != view) {
			if (_view != null) {
				onDetachView(_view);
			}
			_view = view;

			if (_view != null) {
				onAttachView(_view);
			}
		}
	}

	public ViewType getView() {
		return _view;
	}

	protected abstract void onAttachView(ViewType view);
	protected abstract void onDetachView(ViewType view);

	public void addOnUIInteractionListener(OnUIInteractioListener listener) {
		if (listener != null && _listeners.indexOf(listener) == -1) {
			_listeners.add(listener);
		}
	}

	public void removeOnUIInteractionListener(OnUIInteractioListener listener) {
		if (listener != null) {
			_listeners.remove(listener);
		}
	}

	/**
	 * Calls listeners in the order they were added.
	 */
	protected void dispatch(int action, Object object) {
		for (OnUIInteractioListener listener : _listeners) {
			listener.onUIInteraction(action, object);
		}
	}
}
