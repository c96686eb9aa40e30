/*
 * Dagger module and extension whose init sets up shared services from injected objects. It
 * initialises NetworkUtils with the application, then configures the singleton image loader to use
 * the injected disc cache and a set of default display options. Both fields must be injected
 * before init runs.
 */
package pl.beldaro.common.boot;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import dagger.Module;

import javax.inject.Inject;
import javax.inject.Named;

import gartevo.droidLegs.extensions.Extension;

import pl.beldaro.common.utils.ActionProvider;
import pl.beldaro.common.utils.ImageLoader;
import pl.beldaro.common.utils.NetworkUtils;

@Module(
		library = true,
		complete = false, injects = {
				
				Utils.class,
				ActionProvider.class,
	}
)
public class Utils implements Extension
{
	@Inject Application application;
	@Inject @Named("images") DiscCacheAware imagesCache;
	
	@Override
	public void init() 
	{
		NetworkUtils.init(application);
		
		// Default options for every load: cache on disc and in memory, no scaling, and a
		// 100-millisecond fade-in.
		DisplayImageOptions defaultDisplayImageOptions =
				ImageLoader.getInstance().getDisplayOptionsBuilder()
    					.cacheOnDisc(true)
    					.imageScaleType(ImageScaleType.NONE)
    					.displayer(new FadeInBitmapDisplayer(100))
    					.cacheInMemory(true)
    					.build();
		
		ImageLoaderConfiguration config =  
				ImageLoader.getInstance().getConfigurationBuilder(application)
				.discCache(imagesCache)
				.defaultDisplayImageOptions(defaultDisplayImageOptions)
			.build();
	
		ImageLoader.getInstance().init(config);
	}
}
