/*
 * Dagger module whose one provider returns the Resources of the injected Application, looked up
 * again on every call.
 */
package gartevo.droidLegs.extensions.resourcesProvider;

import android.app.Application;
import android.content.res.Resources;

import dagger.Module;
import dagger.Provides;

import javax.inject.Inject;

import gartevo.droidLegs.extensions.Extension;

@Module(
    library = true,
    injects = ResourcesProvider.class, complete=false
)
public class ResourcesProvider implements Extension
{
    @Inject Application application;

    @Override
    public void init()
    {
    }

    @Provides
    Resources getResources()
    {
        // application must be injected before this runs.
        return application.getResources();
    }
}
