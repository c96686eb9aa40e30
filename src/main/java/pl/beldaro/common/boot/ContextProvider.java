/*
 * Module and extension that hands out the injected Application wherever an unqualified Context is
 * injected, so each such Context is the application itself, not an activity.
 */
package pl.beldaro.common.boot;

import android.app.Application;
import android.content.Context;

import dagger.Provides;

import javax.inject.Inject;

import gartevo.droidLegs.extensions.Extension;

@dagger.Module(complete=false, injects = ContextProvider.class, library = true)
public class ContextProvider implements Extension{

    @Inject
    Application application;

    @Override
    public void init() {

    }

    @Provides
    Context providecContext(){
        return application;
    }
}
