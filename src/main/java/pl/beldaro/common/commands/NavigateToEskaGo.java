/*
 * Command that launches another app. It first tries an intent with a configured action, then falls
 * back to the package's launch intent, and if neither resolves it runs a NavigateToGooglePlay
 * command for that package. It completes in every case, including when only the store fallback
 * ran.
 */
package pl.beldaro.common.commands;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.beldaro.common.R;

public class NavigateToEskaGo extends Command<Void, Void>
{
	private Bundle _screenArguments;
	
	@Inject Provider<NavigateToEskaGo> cloneProvider;
	@Inject Provider<NavigateToGooglePlay> goToGooglePlayProvider;
	@Inject Resources resources;
	@Inject Context context;
	
	
	@Override
	public void run() 
	{
		super.run();
		
		Intent intent = new Intent();
		intent.setAction(resources.getString(R.string.EskaGo_launchAction));
		
		// resolveActivity returns null when no activity handles the action; the intent is then
		// dropped so the launch-intent fallback is tried.
		intent = context.getPackageManager().resolveActivity(intent, 0) != null ? intent : null;
		
		if (intent == null)
		{
			intent = context.getPackageManager().getLaunchIntentForPackage(resources.getString(R.string.EskaGo_packageName));
		}
		
		if (intent != null)
		{
			intent.putExtra(resources.getString(R.string.Intent_timestamp), System.currentTimeMillis());
			// Needed because the injected Context may not be an activity, and starting an activity
			// from a non-activity context requires a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			
		}
		else 
		{
			goToGooglePlayProvider.get().init(resources.getString(R.string.EskaGo_packageName)).run();
		}
		
		dispatchOnComplete();
	}
	
	@Override
	public Command<Void, Void> clone() {
		NavigateToEskaGo clone = cloneProvider.get();
		// Copies only the reference, so the clone and the original share the same Bundle object.
		clone._screenArguments = _screenArguments;
		return clone;
	}
}
