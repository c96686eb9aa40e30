/*
 * The application class hands its list of extensions to droidLegs in provideExtensions. The ones
 * whose code is shown here (ActivitiesToInject, FireBaseAnalytics, DataService and Commands) are
 * Dagger modules that also implement Extension. Through them the modules add injectable types,
 * bindings and start-up work.
 */
package pl.seldarel.eskatv;

import pl.beldaro.common.CommonApplication;
import pl.seldarel.eskatv.boot.ActivitiesToInject;
import pl.seldarel.eskatv.boot.Commands;
import pl.seldarel.eskatv.boot.DataService;
import pl.seldarel.eskatv.boot.FireBaseAnalytics;
import pl.seldarel.eskatv.boot.GemiusAudience;
import pl.seldarel.eskatv.boot.GemiusStreamTracker;
import pl.seldarel.eskatv.boot.Model;
import pl.seldarel.eskatv.boot.ScreenDescriptions;
import pl.seldarel.eskatv.boot.Settings;
import pl.seldarel.eskatv.boot.SettingsDescriptions;
import pl.seldarel.eskatv.boot.ViewPresenterMap;

public class EskaTV extends CommonApplication {

	@Override
	protected void provideExtensions() {
		// Eleven extensions are added in all: the six app-structure ones here, then the tracking,
		// data and command ones below.
		droidLegs.addExtensions(new Model());
		droidLegs.addExtensions(new ViewPresenterMap());
		droidLegs.addExtensions(new ActivitiesToInject());
		droidLegs.addExtensions(new ScreenDescriptions());
		droidLegs.addExtensions(new Settings());
		droidLegs.addExtensions(new SettingsDescriptions());

		droidLegs.addExtensions(new GemiusAudience());
		droidLegs.addExtensions(new GemiusStreamTracker());
		droidLegs.addExtensions(new FireBaseAnalytics());
		droidLegs.addExtensions(new DataService());
		droidLegs.addExtensions(new Commands());
	}
}
