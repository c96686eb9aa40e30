package pl.seldarel.eskatv.boot;

import android.app.Application;

import dagger.Module;
import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;

import pl.seldarel.eskatv.settings.SettingsManager;

@Module(
		injects = {
				Settings.class,
		},
		complete = false,
		library = true
)
public class Settings implements Extension {

	@Inject Application application;

	@Override public void init() {	}

	// One manager, so a change made anywhere reaches every listener and is stored once.
	@Provides
	@Singleton
	SettingsManager provideSettingsManager() { return new SettingsManager(application); }

}
