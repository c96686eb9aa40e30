/*
 * Tracks whether the app has a started Activity and which Activity is current, and forwards each
 * change to registered listeners. init registers the callbacks on the injected Application, so
 * injection must come before init, and dispose undoes that registration.
 * provideApplicationLifecycle exposes this same object as the singleton ApplicationLifecycle.
 */
package gartevo.droidLegs.extensions.applicationLifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import dagger.Provides;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;

/**
 * <p>
 *  Tracks the application's started state and current Activity through ActivityLifecycleCallbacks.
 * </p>
 */
@dagger.Module(complete = false, injects = ApplicationLifecycleExtension.class, library = true)
public class ApplicationLifecycleExtension implements Extension, ApplicationLifecycle {

    /**
     * Filled in by the injection pass; init dereferences it, so init on an uninjected instance
     * throws NullPointerException.
     */
    @Inject Application application;

	private boolean _isStarted = false;

	private Activity _currentActivity;
    /**
     * Copy-on-write, so a listener may add or remove listeners during a notify loop without
     * ConcurrentModificationException.
     */
    private List<ApplicationLifecycleListener> _listeners = new CopyOnWriteArrayList<ApplicationLifecycleListener>();
	private Application.ActivityLifecycleCallbacks _activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
			
		@Override
		public void onActivityStopped(Activity activity) {
            // Every stopped Activity is reported, even one no longer current: if A is current, B
            // starts, and then A stops, listeners still hear A unregistered.
            onActivityUnregistered(activity);
			// Only stopping the current Activity clears it. onStop is skipped during a
			// configuration change, and the application stays started for the recreated Activity.
			if (_currentActivity == activity) {
				_currentActivity = null;
				if (!activity.isChangingConfigurations()) {
                    onStop();
				}
			}

		}
		
		@Override
		public void onActivityStarted(Activity activity) {
			boolean changedApplicationState = false;
			// Started means an Activity starting while the application is stopped.
			if (!_isStarted && activity != null) {
				changedApplicationState = true;
			}
			// Example: A is current and B starts while the app is started. B becomes current and
			// is registered, and no onStart fires. Registration happens before onStart, so
			// getCurrentActivity already returns the new Activity inside onStart.
			boolean changedCurrentActivity = (_currentActivity != activity);
			_currentActivity = activity;

			if (changedCurrentActivity) {
				onActivityRegistered(activity);
			}
			if (changedApplicationState) {
				onStart();
			}
		}
		
		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			
		}
		
		@Override
		public void onActivityResumed(Activity activity) {
			// Resuming the Activity that is already current notifies nobody; only a switch does.
			boolean changedCurrentActivity = (_currentActivity != activity);
			_currentActivity = activity;
			
			if (changedCurrentActivity) {
                onActivityRegistered(activity);
			}
		}
		
		@Override
		public void onActivityPaused(Activity activity) {

		}
		
		@Override
		public void onActivityDestroyed(Activity activity) {

		}

		
		// Mirrors onActivityStarted, so the Activity is current and the app is started at
		// creation; the later onActivityStarted then sees no change and fires nothing.
		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			boolean changedApplicationState = false;
			if (!_isStarted && activity != null) {
				changedApplicationState = true;
			}
			boolean changedCurrentActivity = (_currentActivity != activity);
			_currentActivity = activity;
			
			if (changedCurrentActivity) {
                onActivityRegistered(activity);
			}
			if (changedApplicationState) {
                onStart();
			}
		}
	};

	@Provides @Singleton
	ApplicationLifecycle provideApplicationLifecycle() {
		return this;
	}
	
	@Override
	public void init() {
		application.registerActivityLifecycleCallbacks(_activityLifecycleCallbacks);
	}

	private void onStart() {
		// The flag is set before listeners run, so isStarted returns true inside their onStart.
		_isStarted = true;
		for (ApplicationLifecycleListener listener : _listeners) {
			listener.onStart();
		}
	}

	private void onStop() {
		_isStarted = false;
        for (ApplicationLifecycleListener listener : _listeners) {
			listener.onStop();
		}
	}

	private void onActivityRegistered(Activity activity) {
        for (ApplicationLifecycleListener listener : _listeners) {
			listener.onActivityRegistered(activity);
        }
	}

    private void onActivityUnregistered(Activity activity) {
        for (ApplicationLifecycleListener listener : _listeners) {
            listener.onActivityUnregistered(activity);
        }
    }

	@Override
	public void addApplicationLifecycleListener(ApplicationLifecycle.ApplicationLifecycleListener listener) {
        // A listener added twice is kept once, so it hears each event only once.
        if (_listeners.indexOf(listener) == -1) {
            _listeners.add(listener);
        }
	}

	@Override
	public void removeApplicationLifecycleListener(ApplicationLifecycle.ApplicationLifecycleListener listener) {
		_listeners.remove(listener);
	}
	
	@Override
	public boolean isStarted() {
		return _isStarted;
	}

	@Override
	public Activity getCurrentActivity() {
		return _currentActivity;
	}

	@Override
	public void dispose() {
		// The current Activity and started flag keep their last values after dispose.
		application.unregisterActivityLifecycleCallbacks(_activityLifecycleCallbacks);

		_listeners.clear();
	}
}
