package gartevo.droidLegs.extensions.applicationLifecycle;

import android.app.Activity;

/**
 * Interface for obtaining application Activity based on current lifecycle stage.
 * 
 * @see ApplicationLifecycleListener
 */
public interface ApplicationLifecycle {

	/**
	 * Receives the started state and the Activity reported as current.
	 * ApplicationLifecycleExtension decides when each callback fires.
	 */
	interface ApplicationLifecycleListener {
		void onStart();
		void onStop();
		void onActivityRegistered(Activity activity);
		void onActivityUnregistered(Activity activity);
	}

	/**
	 * Adds a new listener for application lifecycle.
	 * 
	 * @param listener the listener
	 */
	void addApplicationLifecycleListener(ApplicationLifecycle.ApplicationLifecycleListener listener);
	
	/**
	 * Removes the application lifecycle listener.
	 *
	 * @param listener the listener
	 */
	void removeApplicationLifecycleListener(ApplicationLifecycle.ApplicationLifecycleListener listener);

	/**
	 * Checks whether application started.
	 * 
	 * @return true, if is started
	 */
	boolean isStarted();

	/**
	 * Gets the current Activity.
	 * 
	 * @return the current Activity
	 */
	Activity getCurrentActivity();

	/**
	 * Stops tracking the Activity lifecycle and removes all listeners.
	 */
	void dispose();
}
