/*
 * Tracks the activity most recently created, started or resumed in the application and exposes it
 * for injection as @Named("current") Activity. application must be injected before init()
 * registers the callbacks.
 */
package gartevo.droidLegs.extensions.currentActivityProvider;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Named;

import gartevo.droidLegs.extensions.Extension;

@dagger.Module(library = true, complete = false, injects = { CurrentActivityProvider.class })
public class CurrentActivityProvider implements Extension{

    Activity _activity;

	@Inject 
	Application application;
		
	@Override
	public void init() {
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			
			@Override
			public void onActivityStopped(Activity activity) {
                // Clearing only on a match keeps a newer activity: when A opens B, B is created,
                // started and resumed before A is stopped, so _activity stays B.
                if (_activity == activity) {
                    _activity = null;
                }
			}
			
			@Override
			public void onActivityStarted(Activity activity) {
                _activity = activity;
			}
			
			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}
			
			@Override
			public void onActivityResumed(Activity activity) {
                _activity = activity;
			}
			
			@Override
			public void onActivityPaused(Activity activity) {
			}
			
			@Override
			public void onActivityDestroyed(Activity activity) {
			}
			
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                _activity = activity;
			}
		});
	}
	
	@Provides @Named("current") 
	Activity provideCurrentActivity(){
		// Null until a tracked activity is seen, and again after it stops.
		return _activity;
	}
}
