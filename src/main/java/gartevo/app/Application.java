package gartevo.app;

import android.content.Context;

/**
 * Base class for a class that contains the global application state. Subclasses should implement the
 * onStart and onStop methods.
 * 
 */
public class Application extends android.app.Application {
	private static Application _instance;

	/**
	 * Current foreground activity
	 */
	protected android.app.Activity _currentActivity;

	/**
	 * Called when first activity started
	 */
	protected void onStart() {
	}

	/**
	 * Called when last ativity stopped
	 */
	protected void onStop() {
	}

	public Context getContext() {
		return this;
	}

	@Override
	public void onCreate() {
		// Until this runs, getInstance returns null.
		_instance = this;
	}

	/**
	 * Register a new activity that is started and track the current activity
	 * 
	 * @param activity
	 *            Activity instance to register
	 */
	protected void registerActivity(android.app.Activity activity) {
		// Application onStart fires only when going from no current activity to one. After that, a
		// newly started activity just replaces the current one.
		if (_currentActivity == null && activity != null) {
			_currentActivity = activity;
			onStart();
		} else
			_currentActivity = activity;
	}

	/**
	 * The error code is ignored here. The default reaction is to finish the activity.
	 */
	protected void onActivityStartFailed(android.app.Activity activity, int error) {
		activity.finish();
	}

	/**
	 * Unregisters the current activity
	 * 
	 * @param activity
	 *            Activity
	 */
	protected void unregisterActivity(android.app.Activity activity) {
		// A new activity starts before the old one stops, so the old activity's stop finds a
		// different current activity. In that case nothing is cleared and onStop is not fired.
		if (_currentActivity == activity) {
			_currentActivity = null;
			onStop();
		}
	}

	/**
	 * Returns the top most activity in the application stack
	 * 
	 * @return Current activity
	 */
	public android.app.Activity getCurrentActivity() {
		return _currentActivity;
	}

	public static Application getInstance() {
		return _instance;
	}
}
