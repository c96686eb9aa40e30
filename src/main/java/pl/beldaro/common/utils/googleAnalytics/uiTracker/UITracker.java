/*
 * Attaches ViewTracker objects to views as they appear and collects their interaction reports into
 * one listener list. The constructor subscribes to ViewHierarchyObserver. When a view is added,
 * the newest matching mapping names a tracker class. The tracker is taken from the root
 * ObjectGraph or else created and injected, then stored in the view's tag, given the view and
 * wired to the shared onUIInteraction relay. On removal the tagged tracker is detached and
 * unwired. Every interaction is passed to each listener registered through
 * addOnUIInteractionListener.
 */
package pl.beldaro.common.utils.googleAnalytics.uiTracker;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import dagger.ObjectGraph;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserver;

import pl.beldaro.common.R;

@Singleton
public class UITracker {

	/**
	 * Links a view class to the tracker class used for it; when handleViewSubclasses is false,
	 * only the exact view class matches.
	 */
	private static class ViewTrackerMapping {
		public Class<?> viewClass;
		public Class<? extends ViewTracker<?>> trackerClass;
		boolean handleViewSubclasses;
	}

	/**
	 * Checked from the end backwards, so a mapping added later overrides an earlier one for the
	 * same view.
	 */
	private ArrayList<ViewTrackerMapping> _mappings = new ArrayList<ViewTrackerMapping>();
	private List<OnUIInteractioListener> _listeners = new ArrayList<OnUIInteractioListener>();

	/**
	 * A single relay instance is attached to every tracker, so removeOnUIInteractionListener on a
	 * tracker can detach exactly this object.
	 */
	private OnUIInteractioListener onUIInteraction = new OnUIInteractioListener() {

		@Override
		public void onUIInteraction(int action, Object object) {
			for (OnUIInteractioListener listener : _listeners) {
				listener.onUIInteraction(action, object);
			}
			
		}
	};
	
	/**
	 * Root graph used both to fetch trackers and to inject trackers created directly.
	 */
	private ObjectGraph _injector;

	
	@Inject
	public UITracker(ViewHierarchyObserver viewHierarchyObserver, @Named("root") ObjectGraph injector) {
		_injector = injector;
		ViewHierarchyObserver.OnViewHierarchyChangeListener viewHierarchyChangeListener = new ViewHierarchyObserver.OnViewHierarchyChangeListener() {

			@Override
			public void onViewAdded(Activity activity, ViewGroup parent, View view) {
				UITracker.this.onViewAdded(activity, view);

			}

			@Override
			public void onViewRemoved(Activity activity, ViewGroup parent, View view) {
				UITracker.this.onViewRemoved(activity, view);

			}
		};

		viewHierarchyObserver.addViewHierarchyChangeListener(viewHierarchyChangeListener);
	}

	public <ViewType> void addViewTracker(Class<? extends ViewType> viewClass, Class<? extends ViewTracker<ViewType>> trackerClass) {
		addViewTracker(viewClass, trackerClass, false);
	}

	/**
	 * Duplicate mappings are allowed; the most recently added matching one takes effect.
	 */
	public <ViewType> void addViewTracker(Class<? extends ViewType> viewClass, Class<? extends ViewTracker<ViewType>> trackerClass, boolean handleViewSubclasses) {
		ViewTrackerMapping mapping = new ViewTrackerMapping();
		mapping.viewClass = viewClass;
		mapping.trackerClass = trackerClass;
		mapping.handleViewSubclasses = handleViewSubclasses;
		_mappings.add(mapping);

	}

	/**
	 * Removes every mapping that uses trackerClass, whatever its view class.
	 */
	public void removeViewTracker(Class<? extends ViewTracker<?>> trackerClass) {
		ListIterator<ViewTrackerMapping> iterator = _mappings.listIterator();

		while (iterator.hasNext()) {
			ViewTrackerMapping mapping = iterator.next();
			if (mapping.trackerClass.equals(trackerClass)) {
				iterator.remove();
			}
		}
	}


	private void onViewAdded(Activity activity, View view) {
		int mappingsSize = _mappings.size();
		ViewTrackerMapping mapping = null;

		// the most recently added matching mapping wins
		for (int i = mappingsSize - 1; i >= 0; i--) {
			if (isViewImplementingClass(view, _mappings.get(i).viewClass, !_mappings.get(i).handleViewSubclasses)) {
				mapping = _mappings.get(i);
				break;
			}
		}

		if (mapping != null) {
			ViewTracker<View> tracker = null;
			try {
				// Any exception from the graph is ignored, which leaves tracker null and falls
				// through to reflective creation.
				tracker = (ViewTracker<View>) _injector.get(mapping.trackerClass);
			} catch (Exception e) {
			}
			try {
				if (tracker == null) {
					// Needs an accessible no-argument constructor; if creation or injection fails,
					// the view simply gets no tracker.
					tracker = (ViewTracker<View>) mapping.trackerClass.newInstance();
					_injector.inject(tracker);
				}
			} catch (Exception e) {
			}

			if (tracker != null) {

				// The tag is the only link from the view to its tracker, and onViewRemoved reads
				// it back from there.
				view.setTag(R.id.UITracker_tag, tracker);

				tracker.setView(view);
				tracker.addOnUIInteractionListener(onUIInteraction);
			}

		}

	}


	private void onViewRemoved(Activity activity, View view) {
		// Views that got no tracker have no tag value, so removal does nothing for them.
		ViewTracker<View> tracker = (ViewTracker<View>) view.getTag(R.id.UITracker_tag);
		if (tracker != null) {
			view.setTag(R.id.UITracker_tag, null);
			tracker.setView(null);
			tracker.removeOnUIInteractionListener(onUIInteraction);
		}
	}

	/**
	 * Strict mode accepts only the exact class. Otherwise any instance of targetClass matches, or
	 * a class whose directly implemented interfaces include targetClass.
	 */
	private boolean isViewImplementingClass(View view, Class<?> targetClass, boolean strict) {

		if (view.getClass() == targetClass || !strict && targetClass.isInstance(view)) return true;
		if (!strict) {
			Class<?>[] classes = view.getClass().getInterfaces();

			for (Class<?> element : classes) {
				if (element == targetClass) return true;
			}
		}
		return false;
	}


	public void addOnUIInteractionListener(OnUIInteractioListener listener) {
		// A listener is stored at most once; a second add of the same instance is ignored.
		if (listener != null && _listeners.indexOf(listener) == -1) {
			_listeners.add(listener);
		}
	}

	public void removeOnUIInteractionListener(OnUIInteractioListener listener) {
		if (listener != null) {
			_listeners.remove(listener);
		}
	}

}
