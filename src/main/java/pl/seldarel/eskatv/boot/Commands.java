/*
 * Dagger module that maps the common NavigateBack type to this app's NavigateBack. It does so by
 * asking the injected root ObjectGraph for an instance.
 */
package pl.seldarel.eskatv.boot;

import dagger.Module;
import dagger.ObjectGraph;
import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Named;

import gartevo.droidLegs.extensions.Extension;

import pl.seldarel.eskatv.commands.NavigateBack;

@Module(
		injects = {
				Commands.class,
				NavigateBack.class
		},
		complete = false,
		library = true
)
public class Commands implements Extension {

	@Inject @Named("root") ObjectGraph injector;

	@Override public void init() {	}

	// Resolves the app-specific NavigateBack through the root graph. Injector must have been
	// injected before this runs, or the call throws NullPointerException.
	@Provides
	pl.beldaro.common.commands.NavigateBack provideNavigateBack() { return injector.get(NavigateBack.class); }

}
