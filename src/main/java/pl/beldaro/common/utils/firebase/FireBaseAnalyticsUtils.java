/*
 * Forwards navigation and UI interaction events to Firebase Analytics. init registers a listener
 * on NavigationTracker and one on UITracker, then obtains the FirebaseAnalytics instance for the
 * Application. Navigation becomes an event named after the screen type with the item category
 * "Navigation". A UI action id is looked up in actionsMap and logged with the mapped action as the
 * event name and the mapped category as the item category. Nothing is logged until init has been
 * called after injection.
 */
package pl.beldaro.common.utils.firebase;

import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import pl.beldaro.common.model.GoogleAnalyticsAction;
import pl.beldaro.common.model.Screen;
import pl.beldaro.common.utils.NavigationTracker;
import pl.beldaro.common.utils.googleAnalytics.TagProvider;
import pl.beldaro.common.utils.googleAnalytics.uiTracker.OnUIInteractioListener;
import pl.beldaro.common.utils.googleAnalytics.uiTracker.UITracker;

@Singleton
public class FireBaseAnalyticsUtils {
	@Inject NavigationTracker navigationTracker;
	@Inject Application application;
	@Inject UITracker uiTracker;
	private HashMap<String, String> screensMap;
	private SparseArray<GoogleAnalyticsAction> actionsMap;
	private FirebaseAnalytics analytics;

	/**
	 * actionsMap is read on every UI interaction without a null check, so the caller must pass a
	 * non-null map.
	 */
	public void init(HashMap<String, String> screensMap, SparseArray<GoogleAnalyticsAction> actionsMap, TagProvider tagProvider) {
		this.screensMap = screensMap;
		this.actionsMap = actionsMap;
		trackUIActions();
		trackNavigation();
		analytics = FirebaseAnalytics.getInstance(application);
	}

	private void trackUIActions() {
		uiTracker.addOnUIInteractionListener(new OnUIInteractioListener() {

			@Override
			public void onUIInteraction(int action, Object data) {
				// SparseArray.get returns null for an id with no entry, so an action id that
				// actionsMap does not list produces no event.
				GoogleAnalyticsAction gaAction = actionsMap.get(action);
				if (gaAction != null) {
					trackEvent(gaAction.category, gaAction.action);
				}
			}
		});
	}

	private void trackNavigation() {
		navigationTracker.addOnNavigationListener(new NavigationTracker.OnNavigationListener() {

			@Override
			public void onNavigation(Screen screenType, Bundle args) {
				trackView(screenType, args);
			}


		});
	}


	private void trackView(final Screen screenType, final Bundle arguments) {

		Bundle params = new Bundle();
		params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Navigation");

		// The screen's type string becomes the event name; the navigation arguments are not put
		// into params.
		analytics.logEvent(screenType.type, params);
	}


	private void trackEvent(final String categoryId, final String actionId) {
		Bundle params = new Bundle();
		params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, categoryId);
		// For example, an action with category "menu" and action "open" logs the event "open" with
		// ITEM_CATEGORY "menu".
		analytics.logEvent(actionId, params);

	}
}
