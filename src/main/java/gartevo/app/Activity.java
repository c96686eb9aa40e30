/*
 * Reports this activity's lifecycle to the shared Application so it can track the foreground
 * activity: creating and starting register it, and stopping unregisters it unless the stop is part
 * of a configuration change.
 */
package gartevo.app;

import android.annotation.SuppressLint;
import android.os.Bundle;

import gartevo.os.Build;

@SuppressLint("Registered")
public class Activity extends android.app.Activity {
	/**
	 * Main application instance of the activity
	 */
	protected Application application;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// registerActivity calls the Application's onStart hook only when no activity was current.
		application.registerActivity(this);
	}

	protected void onStartFailed(int errorCode) {
		application.onActivityStartFailed(this, errorCode);
	}

	@Override
	protected void onStart() {
		super.onStart();
		application.registerActivity(this);
	}

	@SuppressLint({ "NewApi" })
	@Override
	protected void onStop() {
		super.onStop();

		// isChangingConfigurations exists from API 11; on older levels, or if the check throws,
		// control reaches the unconditional unregister below.
		if (Build.VERSION.SDK_INT >= 11) {
			try {
				if (!isChangingConfigurations()) {
					application.unregisterActivity(this);
				}
				// Returning here keeps the fallback from unregistering again after the check
				// succeeded.
				return;
			} catch (Exception e) {
			} catch (Error e) {
			}
		}
		/* Fallback when the configuration change check is unavailable */
		application.unregisterActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
