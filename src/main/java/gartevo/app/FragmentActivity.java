/*
 * Does the same lifecycle reporting for support-library fragment activities: create and start
 * register with the Application, and stop unregisters unless the activity is being recreated for a
 * configuration change.
 */
package gartevo.app;

import android.os.Bundle;

import gartevo.os.Build;

public class FragmentActivity extends android.support.v4.app.FragmentActivity {
	/**
	 * Main application instance
	 */
	protected Application application;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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

	@Override
	protected void onStop() {
		super.onStop();

		// Below API 11 isChangingConfigurations is unavailable, so every stop unregisters there.
		if (Build.VERSION.SDK_INT >= 11) {
			if (!isChangingConfigurations()) {
				application.unregisterActivity(this);
			}
		} else {
			application.unregisterActivity(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
