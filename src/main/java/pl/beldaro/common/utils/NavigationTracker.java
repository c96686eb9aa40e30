/*
 * Turns navigation into one stream of Screen events for registered OnNavigationListeners. One
 * source is each completed path traversal, which reports the last node's screen unless its
 * description declares subscreens. The other is each ScreenPager added to the view hierarchy,
 * which reports its current subscreen whenever that changes. Subscreen reports go through the
 * Handler, so changes made before the posted task runs collapse into one event. Both sources are
 * hooked up in the constructor, so tracking starts as soon as the instance exists.
 */
package pl.beldaro.common.utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import gartevo.data.IValueChangeListener;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.droidLegs.extensions.path.PathTraversal;
import gartevo.droidLegs.extensions.path.PathTraversalExecutor;
import gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserver;

import pl.beldaro.common.model.Screen;
import pl.beldaro.common.model.ScreenDescription;
import pl.beldaro.common.model.ScreenDescriptions;
import pl.beldaro.common.views.ScreenPager;

@Singleton
public class NavigationTracker {

	public interface OnNavigationListener {

		public void onNavigation( Screen type, Bundle args );
	}

	/**
	 * Keeps registration order and holds no duplicates. Listeners must not add or remove listeners
	 * from inside onNavigation, because track walks this list with a for-each loop.
	 */
	private List<OnNavigationListener> _listeners = new ArrayList<OnNavigationListener>();

	private Path<PathNode> _path;
	private ViewHierarchyObserver _viewObserver;
	private Handler _handler;
	private final ScreenDescriptions _screenDescriptions;

	/**
	 * Latest subscreen waiting for the posted task. It is cleared once reported, so a task that
	 * runs with nothing pending does nothing.
	 */
	private Screen _subscreenToTrack;

	@Inject
	public NavigationTracker( Path<PathNode> path, ViewHierarchyObserver viewObserver, Handler handler, ScreenDescriptions screenDescriptions ) {
		_path = path;
		_viewObserver = viewObserver;
		_handler = handler;
		_screenDescriptions = screenDescriptions;

		_path.getPathTraversalExecutor().addOnPathTraversalListener(new PathTraversalExecutor.OnPathTraversalListener<PathNode>() {

			@Override
			public void onPathTraversalStart( PathTraversal<PathNode> traversal ) {
			}

			@SuppressWarnings({ "unchecked", "rawtypes" })
			@Override
			public void onPathTraversalComplete( PathTraversal<PathNode> traversal ) {

				// Any failure is swallowed and the traversal goes untracked. For example, a node
				// type that is not a Screen constant makes valueOf throw, and a null description
				// fails at getSubscreensCount.
				try {

					Screen screen = Screen.valueOf(_path.getLastNode().getType());
					ScreenDescription screenDescription = _screenDescriptions.get(_path.getLastNode().getType());

					// screens with subscreens are tracked through their pager instead
					if (screenDescription.getSubscreensCount() == 0) {
						track(screen, _path.getLastNode().getArguments());
					}

				} catch (Exception e) {
				}
			}
		});

		final Runnable trackSubscreenTask = new Runnable() {

			@Override
			public void run() {

				if (_subscreenToTrack != null) {
					track(_subscreenToTrack, null);
					_subscreenToTrack = null;
				}
			}
		};

		_viewObserver.addViewHierarchyChangeListener(new ViewHierarchyObserver.OnViewHierarchyChangeListener() {

			@Override
			public void onViewAdded( Activity root, ViewGroup container, final View view ) {

				// The change listener is registered with this tracker as its owner, which lets
				// onViewRemoved drop it with removeAllListeners. A pager that already shows a
				// screen is reported at once instead of waiting for a change.
				if (view instanceof ScreenPager) {

					((ScreenPager) view).getCurrentScreenType().addListener(new IValueChangeListener<Screen>() {

						@Override
						public void onChange( Screen propertyValue ) {

							onSubscreenChanged((ScreenPager) view);
						}
					}, NavigationTracker.this);

					if (((ScreenPager) view).getCurrentScreenType().getValue() != null) {
						onSubscreenChanged((ScreenPager) view);
					}
				}
			}

			@Override
			public void onViewRemoved( Activity root, ViewGroup parent, View view ) {

				if (view instanceof ScreenPager) {

					((ScreenPager) view).getCurrentScreenType().removeAllListeners(NavigationTracker.this);
				}
			}

			// Descends through nested pagers to the innermost one, so the inner screen is reported
			// rather than the outer page. The removeCallbacks then post pair keeps at most one
			// task queued: if the type goes from A to B before the task runs, only B is tracked.
			private void onSubscreenChanged( ScreenPager screenPager ) {

				if (screenPager.getCurrentScreen() instanceof ScreenPager) {

					onSubscreenChanged((ScreenPager) screenPager.getCurrentScreen());

				} else if (screenPager.getCurrentScreenType().getValue() != null) {

					_subscreenToTrack = screenPager.getCurrentScreenType().getValue();

					_handler.removeCallbacks(trackSubscreenTask);
					_handler.post(trackSubscreenTask);
				}
			}
		});
	}

	private void track( Screen type, Bundle args ) {

		for (OnNavigationListener listener : _listeners) {
			listener.onNavigation(type, args);
		}
	}

	public void addOnNavigationListener( OnNavigationListener listener ) {

		if (listener != null && _listeners.indexOf(listener) == -1) {
			_listeners.add(listener);
		}
	}

	public void removeOnNavigationListener( OnNavigationListener listener ) {

		if (listener != null) {
			_listeners.remove(listener);
		}
	}
}
