/*
 * Opens a URL directly with an ACTION_VIEW intent and skips the parent's custom tab attempt. run
 * still fails when no URL was set, and clone returns a fresh injected instance.
 */
package pl.beldaro.common.commands;

import android.app.Activity;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

public class NavigateToWebBrowser extends NavigateToURL {

	@Inject
	Provider<NavigateToWebBrowser> cloneProvider;

	@Inject @Named("current") Provider<Activity> currentActivity;

	@Override
	public NavigateToWebBrowser init(String url) {
		super.init(url);
		return this;
	}

	@Override
	public void run() {
		super.run();
	}

	@Override
	protected void execute() {
		try {
			openIntent();
			dispatchOnComplete();
		}
		catch (Exception e) {
			e.printStackTrace();
			dispatchOnFailed();
		}
	}

	@Override
	public Command<Void, Void> clone() {
		NavigateToWebBrowser clone = cloneProvider.get();
		clone.init(_url);
		return clone;
	}
}
