/*
 * Dagger module that binds the injected Application as the root-named Context, built once per
 * graph because the binding is a singleton.
 */
package gartevo.droidLegs.extensions.rootContextProvider;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;

@Module(
        library = true,
        injects = RootContextProvider.class, complete=false
)
public class RootContextProvider implements Extension{
    @Inject
    Application application;
    @Provides
    @Singleton
    @Named("root")
    Context provideContext() {
        // Returns the Application itself, so users get the application-wide context rather than an
        // activity's.
        return application;
    }

    @Override
    public void init() {

    }
}
