/*
 * Asks the injected Custom Tabs client to warm up. The command completes when warmup(0) returns
 * true, and it fails when warmup returns false or no client was injected.
 */
package pl.beldaro.common.commands;

import android.support.customtabs.CustomTabsClient;

import javax.inject.Inject;
import javax.inject.Provider;

public class WarmupChrome extends Command<Void,Void>
{
	@Inject Provider<WarmupChrome> cloneProvider;
	@Inject CustomTabsClient customTabsClient;

	@Override
	public void run()
	{
		super.run();
		if(customTabsClient!=null && customTabsClient.warmup(0))
		{
			dispatchOnComplete();
		}
		else
		{
			dispatchOnFailed();
		}
	}

	@Override
	public Command<Void,Void> clone()
	{
		return cloneProvider.get();
	}
}
