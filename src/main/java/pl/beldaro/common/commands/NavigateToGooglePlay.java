/*
 * A command that opens an app's store listing by package name. init sets the package and returns
 * the command for chaining. run tries the market: link first and falls back to the https store
 * page when no activity handles it. A null package reports failure without opening anything. clone
 * makes a fresh injected command with the same package.
 */
package pl.beldaro.common.commands;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Opens an app's page in the Google Play store, or on the store's web site when no store app is
 * there.
 */
public class NavigateToGooglePlay extends Command<Void, Void> {
	@Inject Provider<NavigateToGooglePlay> cloneProvider;
	@Inject Context context;

	private String _packageName;

	public NavigateToGooglePlay init(String packageName) {
		_packageName = packageName;
		return this;
	}

	@Override
	public void run() {
		super.run();

		if (_packageName == null) {
			dispatchOnFailed();
			return;
		}
		try {
			context.startActivity(getIntent("market://details?id=" + _packageName));
		} catch (ActivityNotFoundException e) {
			context.startActivity(getIntent("https://play.google.com/store/apps/details?id=" + _packageName));
		}
		dispatchOnComplete();
	}

	private Intent getIntent(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Needed when context is not an Activity, because Android refuses to start an activity
		// from such a context without a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	@Override
	public Command<Void, Void> clone() {
		return cloneProvider.get().init(_packageName);
	}
}
