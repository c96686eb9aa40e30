package pl.seldarel.eskatv.boot;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;

@Module(
		injects = {
				Model.class,
		},
		complete = false,
		library = true
)
public class Model implements Extension {

	@Override public void init() {	}

	// One model for the whole app, so every screen sees the channel the splash screen loaded.
	@Provides
	@Singleton
	pl.seldarel.eskatv.model.Model provideModel() { return new pl.seldarel.eskatv.model.Model(); }

}
