/*
 * Supplies the Configuration of whichever activity is current, reading it through an injected
 * provider on each request.
 */
package gartevo.droidLegs.extensions.currentConfigurationProvider;

import android.app.Activity;
import android.content.res.Configuration;

import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.Extension;

@dagger.Module(library = true, complete = false, injects = { CurrentConfigurationProvider.class })
public class CurrentConfigurationProvider implements Extension{

	@Inject
	@Named("current") 
	Provider<Activity> currentActivityProvider;
	
	@Override
	public void init() {
	}
	
	@Provides @Named("current") 
	Configuration provideCurrentConfiguration(){
		// Returns null when no activity is current; the provider is called twice, once for the
		// check and once for the read.
		return (currentActivityProvider.get() != null ? currentActivityProvider.get().getResources().getConfiguration() : null);
	}
	
}
