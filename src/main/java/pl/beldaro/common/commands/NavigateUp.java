package pl.beldaro.common.commands;

import javax.inject.Inject;
import javax.inject.Provider;

public class NavigateUp extends Command<Void, Void> {
	@Inject
	Provider<NavigateUp> cloneProvider;
	@Inject
	Provider<NavigateBack> navigateBackProvider;

	@Override
	public void run() {
		super.run();
		//no difference between back and up at this level
		navigateBackProvider.get().run();
		dispatchOnComplete();
	}

	@Override
	public Command<Void, Void> clone() {
		// Nothing to copy, since the command holds no state.
		return cloneProvider.get();
	}
}
