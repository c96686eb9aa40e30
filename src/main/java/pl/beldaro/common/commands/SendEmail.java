/*
 * Opens a mail app with a prefilled mailto intent, started from the lifecycle's current activity,
 * and fails when there is no activity. Set the receiver and subject with init before run; the
 * message body is optional.
 */
package pl.beldaro.common.commands;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

public class SendEmail extends Command<Void, Void> {
    @Inject
    ApplicationLifecycle lifecycle;
    @Inject
    Provider<SendEmail> cloneProvider;


    private String receiver;
    private String subject;
    private String message;

    public SendEmail init(@NonNull String receiver, @NonNull String subject, @Nullable String message) {
        this.receiver = receiver;
        this.subject = subject;
        this.message = message;
        return this;
    }

    public SendEmail init(@NonNull String receiver, @NonNull String subject) {
        return init(receiver, subject, null);
    }


    @Override
    public void run() {
        super.run();

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // setData below clears this type, so only the mailto URI decides which apps can handle the
        // intent.
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.setData(Uri.parse("mailto:" + receiver));

        // A null message leaves EXTRA_TEXT out entirely.
        if (message != null)
            intent.putExtra(Intent.EXTRA_TEXT, message);

        // With no current activity there is nothing to start the intent from, so the command
        // fails.
        if (lifecycle.getCurrentActivity() == null) {
            dispatchOnFailed();
        }
        else {
            lifecycle.getCurrentActivity().startActivity(intent);
            dispatchOnComplete();
        }
    }


    @Override
    public Command<Void, Void> clone() {
        // The clone is a freshly injected instance carrying the same receiver, subject and message.
        return cloneProvider.get().init(receiver, subject, message);
    }
}
