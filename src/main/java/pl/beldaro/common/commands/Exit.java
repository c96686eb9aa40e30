/*
 * Command that finishes the current activity, if the application lifecycle reports one, and then
 * always completes. clone returns a freshly injected Exit.
 */
package pl.beldaro.common.commands;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

public class Exit extends Command <Void, Void>
{
	
	@Inject Provider<Exit> cloneProvider;
	
	@Inject ApplicationLifecycle applicationLifecycle;
	
	@Override
	public void run() 
	{
		super.run();
		
		// Finishes the current activity if there is one, then completes.
		if (applicationLifecycle.getCurrentActivity() != null)
		{
			applicationLifecycle.getCurrentActivity().finish();
		}
		dispatchOnComplete();
	}
	
	@Override
	public Command<Void, Void> clone() {
		// Exit holds no state of its own, so the clone needs nothing copied.
		return cloneProvider.get();
	}
}
