/*
 * Sends screen views and events to Google Analytics through a single Tracker. init stores the
 * optional screen and action maps and the tag provider. It then registers a navigation listener
 * that calls trackView and a UI interaction listener that turns mapped action ids into trackEvent
 * calls. Last, it creates the tracker for the given tracking id. trackView and trackEvent are also
 * public and use the same tracker, so init must have run before either is called.
 */
package pl.beldaro.common.utils.googleAnalytics;

import android.app.Application;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import pl.beldaro.common.model.GoogleAnalyticsAction;
import pl.beldaro.common.model.Screen;
import pl.beldaro.common.utils.NavigationTracker;
import pl.beldaro.common.utils.googleAnalytics.uiTracker.OnUIInteractioListener;
import pl.beldaro.common.utils.googleAnalytics.uiTracker.UITracker;

@Singleton
public class GoogleAnalyticsUtils {
	/**
	 * When true, every view and event sent is also written to the log with the tag "eskaGO".
	 */
	public static boolean DEBUG = false;
	@Inject NavigationTracker navigationTracker;
	@Inject Application application;
	@Inject UITracker uiTracker;

	/**
	 * These empty defaults apply only until init, which replaces them with its arguments,
	 * including null.
	 */
	private HashMap<Screen, String> screensMap = new HashMap<Screen, String>();
	private SparseArray<GoogleAnalyticsAction> actionsMap = new SparseArray<GoogleAnalyticsAction>();
	private TagProvider tagProvider;

	private GoogleAnalytics _googleAnalytics;
	private Tracker _googleAnalyticsTracker;

	/**
	 * Initializes instance of GoogleAnalytics tracking utility.
	 * 
	 * @param trackingId - The ID assigned to a Google Analytics property, in the format: UA-XXXXX-YY.
	 * @param screensMap - Mapping of NavigationTracker screen types to GA screen paths.
	 * @param actionsMap - Mapping of UITracker action id's to GA action definitions.
	 * @param tagProvider - Provider for replacing placeholder tags in GA screen paths and view arguments during actual tracking.
	 */
	public void init(String trackingId, @Nullable HashMap<Screen, String> screensMap, @Nullable SparseArray<GoogleAnalyticsAction> actionsMap, @Nullable TagProvider tagProvider) {
		// A null screensMap makes trackView use the screen's own type as the path, and a null
		// actionsMap disables event tracking from UI interactions.
		this.screensMap = screensMap;
		this.actionsMap = actionsMap;
		this.tagProvider = tagProvider;

		trackNavigation();
		trackUIActions();
		// Runs after both listeners are registered; it sets _googleAnalyticsTracker, which
		// trackView and trackEvent depend on.
		createGATracker(trackingId);
	}

	private void createGATracker(String trackingId) {
		_googleAnalytics = GoogleAnalytics.getInstance(application);
		// Dry run is off, so hits are actually sent, and queued hits are dispatched every 15
		// seconds.
		_googleAnalytics.setDryRun(false);
		_googleAnalytics.setLocalDispatchPeriod(15);
		_googleAnalyticsTracker = _googleAnalytics.newTracker(trackingId);
	}

	private void trackNavigation() {
		navigationTracker.addOnNavigationListener(new NavigationTracker.OnNavigationListener() {

			@Override
			public void onNavigation(Screen screenType, Bundle args) {
				trackView(screenType, args);
			}


		});
	}

	private void trackUIActions() {
		uiTracker.addOnUIInteractionListener(new OnUIInteractioListener() {

			@Override
			public void onUIInteraction(int action, Object data) {

				// actionsMap may be null after init, in which case UI interactions are ignored.
				if (actionsMap != null) {
					GoogleAnalyticsAction gaAction = actionsMap.get(action);
					if (gaAction != null) {
						trackEvent(gaAction.category, gaAction.action);
					}
				}

			}
		});
	}

	public void trackView(final Screen screenType, final Bundle arguments) {
		// With a null map, the path is the screen type. With a map that has no entry for the
		// screen, the path is null and nothing is sent.
		String path = screensMap != null ? screensMap.get(screenType) : screenType.type;
		// no view mapping defined for type - tracking disabled
		if (path != null) {
			if (DEBUG) Log.i("eskaGO", "-------GA VIEW ------------------------");
			
			// Placeholder tags in the path are filled from the navigation arguments, and a tag
			// with no value becomes an empty string.
			if (tagProvider != null) path = tagProvider.replaceAllTags(path, arguments);

			if (DEBUG) Log.i("eskaGO", "track view (with args): " + path);
			_googleAnalyticsTracker.setScreenName(path);
			_googleAnalyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());
		}
	}

	public void trackEvent(String categoryId, String actionId) {
		if (DEBUG) Log.i("eskaGO", "-------GA EVENT -----------------------");
		if (DEBUG) Log.i("eskaGO", "track event: " + categoryId + " / " + actionId);
		// Sends one event hit whose category and action strings are passed through unchanged.
		_googleAnalyticsTracker.send(new HitBuilders.EventBuilder().setCategory(categoryId).setAction(actionId).build());
	}
}
