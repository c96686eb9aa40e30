package pl.beldaro.common.boot;

import android.content.res.Resources;

import dagger.Module;

import javax.inject.Inject;

import gartevo.droidLegs.extensions.Extension;

import pl.beldaro.common.utils.LayoutTypeUtil;

/**
 * Reads the layout type (smartphone or tablet) from the resources before anything asks for it.
 */
@Module(
		library = true,
		complete = false,
		injects = {
				LayoutType.class,
		}
)
public class LayoutType implements Extension
{
	@Inject Resources resources;

	@Override
	public void init()
	{
		LayoutTypeUtil.init(resources);
	}
}
