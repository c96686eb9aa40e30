/*
 * Shares a URL through the Android send chooser. init stores an optional subject and the URL, and
 * run builds a plain-text ACTION_SEND intent and starts the chooser from the current activity.
 * clone gives a freshly injected copy with the same values.
 */
package pl.beldaro.common.commands;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

public class ShareUrl extends Command<Void,Void>
{
	private String _title;
	private String _url;

	@Named("current") @Inject Provider<Activity> activity;
	@Inject Provider<ShareUrl> cloneProvider;

	public ShareUrl init(@Nullable String title, @NonNull String url)
	{
		_title = title;
		_url = url;
		return this;
	}

	@Override
	public void run()
	{
		super.run();

		// A null URL fails the command, and no intent is built.
		if(_url==null) { dispatchOnFailed(); }
		else {
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_TEXT, _url);
			if(_title!=null)
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, _title);
			activity.get().startActivity( Intent.createChooser(sendIntent, null) );
			// Completion is signalled as soon as the chooser launches, not when the user picks a
			// target.
			dispatchOnComplete();
		}
	}

	@Override
	public Command<Void,Void> clone()
	{
		return cloneProvider.get().init(_title, _url);
	}
}
