package gartevo.droidLegs.extensions.activityInjector;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import dagger.ObjectGraph;

import javax.inject.Inject;
import javax.inject.Named;

import gartevo.droidLegs.extensions.Extension;

/**
 * <p>
 *  Injects every Activity the application creates from the root graph. The injection runs from
 *  onActivityCreated, that is inside the Activity's super.onCreate, so the fields are set before the
 *  rest of its onCreate uses them.
 * </p>
 */
@dagger.Module(complete = false, injects = ActivityInjector.class, library = true)
public class ActivityInjector implements Extension {

    @Inject Application application;
    @Inject @Named("root") ObjectGraph injector;

    private Application.ActivityLifecycleCallbacks _activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // An Activity that no module lists in its injects has nothing to inject and is left as
            // it is.
            try {
                injector.inject(activity);
            } catch (IllegalArgumentException e) {
            }
        }

        @Override public void onActivityStarted(Activity activity) {}
        @Override public void onActivityResumed(Activity activity) {}
        @Override public void onActivityPaused(Activity activity) {}
        @Override public void onActivityStopped(Activity activity) {}
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        @Override public void onActivityDestroyed(Activity activity) {}
    };

    @Override
    public void init() {
        application.registerActivityLifecycleCallbacks(_activityLifecycleCallbacks);
    }
}
