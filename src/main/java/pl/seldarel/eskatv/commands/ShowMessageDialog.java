/*
 * Shows a text message in an alert dialog on the current activity, as a command with no input or
 * output. Callers set the text with init before run, and a null text makes run report failure
 * instead of building a dialog. Cancelling the dialog cancels the command. clone asks the injected
 * provider for a new instance and gives it the same text.
 */
package pl.seldarel.eskatv.commands;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

import pl.beldaro.common.commands.Command;
import pl.beldaro.common.utils.DialogAutoClose;

public class ShowMessageDialog extends Command<Void, Void> {

    @Inject
    ApplicationLifecycle applicationLifecycle;

    @Inject
    Provider<ShowMessageDialog> cloneProvider;

    private String msg;

    private AlertDialog alertDialog;

    public ShowMessageDialog init(String msg) {
        this.msg = msg;
        return this;
    }

    @Override
    @SuppressLint("InflateParams")
    public void run() {
        super.run();

        // msg is still null when init was never called or was called with null, so failure is
        // dispatched and no dialog is shown.
        if (msg == null) {
            dispatchOnFailed();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(applicationLifecycle.getCurrentActivity());

        builder.setMessage(msg);

        alertDialog = builder.create();

        alertDialog.setCanceledOnTouchOutside(true);
        // Any cancel of the dialog, including the touch outside enabled just above, also cancels
        // this command.
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancel();
            }
        });
        // The listener is empty, so the button only closes the dialog. Closing it that way is a
        // dismiss and not a cancel, so the cancel listener does not run.
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
        DialogAutoClose.cancelOnActivityStop(alertDialog);
        DialogAutoClose.cancelOnPathTraversal(alertDialog);
    }

    @Override
    public Command<Void, Void> clone() {
        // Every clone is a new injected instance carrying the same msg.
        return cloneProvider.get().init(msg);
    }
}
