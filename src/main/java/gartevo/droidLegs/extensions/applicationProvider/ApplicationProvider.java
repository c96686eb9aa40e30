/*
 * Wraps an Application handed in by the caller as a Dagger library module, so every injection of
 * Application in the graph receives that same instance; init does nothing.
 */
package gartevo.droidLegs.extensions.applicationProvider;

import android.app.Application;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;

@Module(library = true, complete = true)
public class ApplicationProvider implements Extension{
    private Application _application;
    public ApplicationProvider(Application application){
        _application = application;
    }

    @Provides @Singleton Application provideApplication(){
        return _application;
    }

    @Override
    public void init() {

    }
}
