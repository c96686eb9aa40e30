/*
 * Opens a URL outside the app. run fails when init set no URL. Otherwise execute tries a Chrome
 * Custom Tab and falls back to a plain ACTION_VIEW intent. clone yields a fresh injected instance
 * for the same URL.
 */
package pl.beldaro.common.commands;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

import pl.beldaro.common.boot.CustomTabs;
import pl.beldaro.common.model.Screen;
import pl.beldaro.common.path.Arguments;

public class NavigateToURL extends Command<Void, Void> {

	@Inject
	Provider<NavigateToURL> cloneProvider;
	@Inject
	ApplicationLifecycle applicationLifecycle;
	@Inject
	Provider<NavigateToScreen> navigateToProvider;
	@Inject
	Context context;

	@Inject @Named("current") Provider<Activity> currentActivity;
	protected String _url;

	public NavigateToURL init(String url) {
		_url = url;
		return this;
	}

	@Override
	public void run() {
		// Only a pending command proceeds, so a command that has already started returns silently.
		if (_status.getValue() != CommandStatus.PENDING)
			return;

		super.run();

		if (_url == null) {
			dispatchOnFailed();
		}
		else {
			execute();
		}
	}

	protected  void execute() {

		//prompts opening chromeCustomTab if available
		ResolveInfo ri = CustomTabs.getCustomTabDefaultPackage(context);


		// The custom tab is tried either when no default package resolved, in which case it
		// launches without a pinned package, or when any custom tabs package is found.
		if (ri == null || CustomTabs.getCustomTabsPackages(context).size() > 0) {
			try {
				openInCustomTab(ri);
				dispatchOnComplete();
				// Returning here skips the fallback; an exception thrown by the tab launch instead
				// falls through to the browser intent below.
				return;
			}
			catch (Exception e) { }
		}

		//if no chrome tab available falls back to just opening url in browser
		try {
			openIntent();
			dispatchOnComplete();
		}
		catch (Exception e) {
			e.printStackTrace();
			dispatchOnFailed();
		}
	}

	protected void openIntent() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(_url));
		// Started from the activity given by the named current provider; execute catches any
		// exception here and reports failure.
		currentActivity.get().startActivity(i);
	}

	protected void openInternal() {
		Bundle args = new Bundle();
		args.putString(Arguments.URL, _url);
		// Shows the URL inside the app's WEB_VIEW screen by passing it under Arguments.URL to a
		// new screen navigation.
		navigateToProvider.get().init(Screen.WEB_VIEW, args).run();
	}

	protected void openInCustomTab(ResolveInfo resolveInfo) throws Exception {
		// Launched from the lifecycle's current activity, whereas openIntent uses the injected
		// provider.
		Activity activity = applicationLifecycle.getCurrentActivity();

		CustomTabsIntent.Builder b = new CustomTabsIntent.Builder();

		CustomTabsIntent tabsIntent = b.build();

		// pin the tab to the default custom tabs package when one was resolved
		if (resolveInfo != null)
			tabsIntent.intent.setPackage(resolveInfo.activityInfo.packageName);

		tabsIntent.launchUrl(activity, Uri.parse(_url));

	}

	@Override
	public Command<Void, Void> clone() {
		 NavigateToURL clone = cloneProvider.get();
		clone.init(_url);
		return clone;
	}
}
