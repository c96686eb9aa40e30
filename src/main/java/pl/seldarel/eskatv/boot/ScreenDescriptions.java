/*
 * Extension that, on init, registers each of the app's four screens with the shared screen
 * descriptions, giving each its layout and a readable name.
 */
package pl.seldarel.eskatv.boot;

import dagger.Module;

import javax.inject.Inject;

import gartevo.droidLegs.extensions.Extension;

import pl.seldarel.eskatv.R;
import pl.seldarel.eskatv.model.Screen;

/**
 * Describes each screen of the app: its layout, and none of them a subscreen.
 */
@Module(
		injects = {
				ScreenDescriptions.class,
		},
		complete = false,
		library = true
)
public class ScreenDescriptions implements Extension {

	// The field's type shares this module's simple name, so it is written fully qualified.
	@Inject pl.beldaro.common.model.ScreenDescriptions screenDescriptions;

	@Override
	public void init() {
		screenDescriptions.addScreen(Screen.SPLASH_SCREEN, null, null, R.layout.splash, "splash");
		screenDescriptions.addScreen(Screen.CONNECTION_ERROR, null, null, R.layout.connection_error, "connection error");
		screenDescriptions.addScreen(Screen.HOME, null, null, R.layout.home, "home");
		screenDescriptions.addScreen(Screen.SETTINGS, null, null, R.layout.settings, "settings");
	}

}
