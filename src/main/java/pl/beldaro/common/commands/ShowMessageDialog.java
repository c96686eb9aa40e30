/*
 * Shows a message in an alert dialog on the current activity. init takes either literal text or a
 * string resource, and run builds and shows the dialog. Cancelling the dialog also cancels this
 * command.
 */
package pl.beldaro.common.commands;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.annotation.StringRes;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

import pl.beldaro.common.utils.DialogAutoClose;

public class ShowMessageDialog extends Command<Void,Void>
{
	@Inject Resources resources;
	@Inject ApplicationLifecycle applicationLifecycle;
	@Inject Provider<ShowMessageDialog> cloneProvider;
	private String msg;
	private AlertDialog alertDialog;

	public ShowMessageDialog init(@StringRes int msg)
	{
		// The resource is resolved at init time, so the resources field must already be injected
		// by then.
		this.msg=resources.getString(msg);
		return this;
	}

	public ShowMessageDialog init(String msg)
	{
		this.msg=msg;
		return this;
	}

	@Override
	@SuppressLint("InflateParams")
	public void run()
	{
		super.run();
		// A command whose init was never called has no message, so it fails.
		if(msg==null) { dispatchOnFailed(); return; }

		final AlertDialog.Builder builder = new AlertDialog.Builder( applicationLifecycle.getCurrentActivity() );
		builder.setMessage(msg);

		alertDialog = builder.create();

		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				// Tapping outside the dialog or pressing back cancels the dialog, and that cancels
				// this command.
				cancel();
			}
		});


		// The button handler is empty: the button itself dismisses the dialog, and a dismiss does
		// not invoke the cancel listener above.
		alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Ok", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
			}
		});

		alertDialog.show();
		DialogAutoClose.cancelOnActivityStop(alertDialog);
		DialogAutoClose.cancelOnPathTraversal(alertDialog);
	}

	@Override
	public Command<Void,Void> clone()
	{
		// The clone is a freshly injected instance carrying the same message.
		return cloneProvider.get().init(msg);
	}
}
