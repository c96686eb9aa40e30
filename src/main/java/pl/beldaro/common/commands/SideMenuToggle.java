/*
 * Fires the toggleSideMenu signal and completes at once; it holds no state, so clone just returns
 * a freshly injected instance.
 */
package pl.beldaro.common.commands;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.signals.Signal;

public class SideMenuToggle extends Command<Void,Void>
{
	@Inject @Named("toggleSideMenu") Signal<Void> toggleMenuSignal;
	@Inject Provider<SideMenuToggle> cloneProvider;

	@Override
	public void run()
	{
		super.run();

		toggleMenuSignal.dispatch();

		dispatchOnComplete();
	}

	@Override
	public Command<Void,Void> clone()
	{
		return cloneProvider.get();
	}
}
