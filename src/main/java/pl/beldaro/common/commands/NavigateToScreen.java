/*
 * Holds a target screen and an optional argument bundle for navigation. init sets both and returns
 * this for chaining, and clone builds a freshly injected instance with the same values.
 */
package pl.beldaro.common.commands;

import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.beldaro.common.model.Screen;

public class NavigateToScreen extends NavigateTo {
	@Inject
	Provider<NavigateToScreen> cloneProvider;
	protected Screen screen;
	protected Bundle arguments;
	
	public NavigateToScreen init(Screen screen) {
		return init(screen, null);
	}
	
	public NavigateToScreen init(Screen screen, Bundle arguments) {
		this.screen = screen;
		this.arguments = arguments;
		return this;
	}
	
	@Override
	public Command<Void, Void> clone() {
		return cloneProvider.get()
			.init(this.screen, this.arguments);
	}
}
