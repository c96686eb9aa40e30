/*
 * Fires the closeSideMenu signal and completes at once; it holds no state, so clone just returns a
 * freshly injected instance.
 */
package pl.beldaro.common.commands;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.signals.Signal;

public class SideMenuClose extends Command<Void,Void>
{
	@Inject @Named("closeSideMenu") Signal<Void> closeMenuSignal;
	@Inject Provider<SideMenuClose> cloneProvider;

	@Override
	public void run()
	{
		super.run();

		closeMenuSignal.dispatch();

		dispatchOnComplete();
	}

	@Override
	public Command<Void,Void> clone()
	{
		return cloneProvider.get();
	}
}
