/*
 * Extension that, on init, fills the shared view-presenter map, pairing the view class of each of
 * the four screens with its presenter class.
 */
package pl.seldarel.eskatv.boot;

import dagger.Module;

import javax.inject.Inject;

import gartevo.droidLegs.extensions.Extension;

import pl.beldaro.common.presenters.SettingsPresenter;
import pl.seldarel.eskatv.presenters.ConnectionErrorPresenter;
import pl.seldarel.eskatv.presenters.HomePresenter;
import pl.seldarel.eskatv.presenters.SplashPresenter;
import pl.seldarel.eskatv.views.ConnectionError;
import pl.seldarel.eskatv.views.Home;
import pl.seldarel.eskatv.views.Settings;
import pl.seldarel.eskatv.views.Splash;

/**
 * Gives each screen's view its presenter. The presenters are listed in injects, so the graph
 * creates and injects them.
 */
@Module(
		injects = {
				ViewPresenterMap.class,
				SplashPresenter.class,
				ConnectionErrorPresenter.class,
				HomePresenter.class,
				SettingsPresenter.class,
		},
		complete = false,
		library = true
)
public class ViewPresenterMap implements Extension {

	// Written fully qualified because the library class has the same simple name as this module.
	@Inject gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMap viewPresenterMap;

	@Override
	public void init() {
		// Settings below is the imported view class, not the Settings module that shares this
		// package.
		viewPresenterMap.map(Splash.class, SplashPresenter.class);
		viewPresenterMap.map(ConnectionError.class, ConnectionErrorPresenter.class);
		viewPresenterMap.map(Home.class, HomePresenter.class);
		viewPresenterMap.map(Settings.class, SettingsPresenter.class);
	}

}
