/*
 * Dagger module that supplies one shared path view. It picks the phone or tablet implementation
 * from the layout type, then injects it through the root object graph, which it receives by field
 * injection. init does nothing.
 */
package pl.beldaro.common.boot;

import dagger.Module;
import dagger.ObjectGraph;
import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;

import pl.beldaro.common.path.PathViewPhone;
import pl.beldaro.common.path.PathViewTablet;
import pl.beldaro.common.utils.LayoutTypeUtil;

@Module(
		library = true,
		complete = false, injects = {

				PathView.class,
				pl.beldaro.common.path.PathViewPhone.class,
				pl.beldaro.common.path.PathViewTablet.class,
		}
)
public class PathView implements Extension
{	
	@Inject @Named("root") ObjectGraph injector;
	

	@Override
	public void init()
	{

	}

	
	@Provides
    @Singleton
    pl.beldaro.common.path.PathView providePathView()
	{
		pl.beldaro.common.path.PathView pathView;
		
		// Only an exact SMARTPHONE layout gets the phone view; any other layout value falls
		// through to the tablet view.
		if (LayoutTypeUtil.getLayout() == LayoutTypeUtil.SMARTPHONE)
		{	
			pathView = new PathViewPhone();
		}
		else
		{
			pathView = new PathViewTablet();
		}
		
		try {
			injector.inject(pathView);
		}catch (Exception ex) {}
		
		return pathView;
	}
}
