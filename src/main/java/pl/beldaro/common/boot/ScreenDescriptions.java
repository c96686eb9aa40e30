/*
 * Dagger module that provides a single shared model ScreenDescriptions, built with its no-argument
 * constructor; the module's init does nothing.
 */
package pl.beldaro.common.boot;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;

@Module(
    library = true,
    complete = false,
	injects = {
		ScreenDescriptions.class,
})
public class ScreenDescriptions implements Extension
{
	@Override
	public void init() {
	
	}

	@Provides
    @Singleton
    public pl.beldaro.common.model.ScreenDescriptions provideScreenDescriptions()
	{
		return new pl.beldaro.common.model.ScreenDescriptions();
	}
}
