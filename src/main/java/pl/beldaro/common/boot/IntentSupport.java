package pl.beldaro.common.boot;

import android.content.Intent;
import android.support.annotation.NonNull;

import dagger.Module;

import gartevo.droidLegs.extensions.Extension;
import gartevo.signals.Signal;

@Module(
		library = true,
		complete = false,
		injects = {
				IntentSupport.class,
		}
)
public class IntentSupport implements Extension
{
	/**
	 * An Activity that passes on each intent it is started or restarted with.
	 */
	public interface IntentSupportClient
	{
		@NonNull
		Signal<Intent> getOnNewIntent();
	}

	// Nothing to set up. The module only declares the client contract.
	@Override
	public void init()
	{
	}
}
