/*
 * Fires the openSideMenu signal and completes at once; it holds no state, so clone just returns a
 * freshly injected instance.
 */
package pl.beldaro.common.commands;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.signals.Signal;

public class SideMenuOpen extends Command<Void,Void>
{
	@Inject @Named("openSideMenu") Signal<Void> openMenuSignal;
	@Inject Provider<SideMenuOpen> cloneProvider;

	@Override
	public void run()
	{
		super.run();

		openMenuSignal.dispatch();

		dispatchOnComplete();
	}

	@Override
	public Command<Void,Void> clone()
	{
		return cloneProvider.get();
	}
}
