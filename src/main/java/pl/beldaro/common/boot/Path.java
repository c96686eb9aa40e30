package pl.beldaro.common.boot;

import android.app.Application;

import dagger.Module;
import dagger.ObjectGraph;
import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;
import gartevo.droidLegs.extensions.classicPath.ClassicPath;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.signals.Signal;

import pl.beldaro.common.model.Screen;
import pl.beldaro.common.utils.DialogAutoClose;

/**
 * The app's one navigation path, and the signals that screens and commands use to move within it.
 */
@Module(
		library = true,
		complete = false,
		injects = {
				Path.class,
		}
)
public class Path implements Extension
{
	@Inject @Named("root") ObjectGraph injector;
	@Inject Application application;

	private gartevo.droidLegs.extensions.path.Path<PathNode> _path;

	// Dialogs that ask for it close when their activity stops or the path changes.
	@Override
	public void init()
	{
		DialogAutoClose.init(application, providePath());
	}

	// One path, so Main, the commands and the trackers all share it.
	@Provides
	@Singleton
	gartevo.droidLegs.extensions.path.Path<PathNode> providePath()
	{
		if (_path == null)
			_path = injector.get(ClassicPath.class);
		return _path;
	}

	@Provides
	@Singleton
	@Named("goToSubscreen")
	Signal<Screen> provideGoToSubscreen()
	{
		return new Signal<>();
	}

	@Provides
	@Singleton
	@Named("openSideMenu")
	Signal<Void> provideOpenSideMenu()
	{
		return new Signal<>();
	}

	@Provides
	@Singleton
	@Named("closeSideMenu")
	Signal<Void> provideCloseSideMenu()
	{
		return new Signal<>();
	}

	@Provides
	@Singleton
	@Named("toggleSideMenu")
	Signal<Void> provideToggleSideMenu()
	{
		return new Signal<>();
	}
}
