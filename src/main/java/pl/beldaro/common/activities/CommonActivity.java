/*
 * Activity base that publishes its intent through the onNewIntent signal, once per arrival and
 * only on the following resume. onCreate and onNewIntent set a flag, and onResume sends
 * getIntent() and clears it.
 */
package pl.beldaro.common.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import gartevo.signals.Signal;

import pl.beldaro.common.boot.IntentSupport;

public abstract class CommonActivity extends Activity implements IntentSupport.IntentSupportClient {

    public Signal<Intent> onNewIntent;

    /**
     * True when an intent has arrived and has not yet been dispatched. A resume without a new
     * intent finds it false and dispatches nothing.
     */
    private boolean dispatchNewIntentAfterResume;

    public CommonActivity() {
        super();
        onNewIntent = new Signal<>();
        dispatchNewIntentAfterResume = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dispatchNewIntentAfterResume = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        dispatchIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that the dispatch on the next resume sends this one rather
        // than the launching intent.
        setIntent(intent);
        dispatchNewIntentAfterResume = true;
    }

    private void dispatchIntent() {
        if (dispatchNewIntentAfterResume) {
            dispatchNewIntentAfterResume = false;
            onNewIntent.dispatch(getIntent());
        }
    }

    @NonNull
    @Override
    public Signal<Intent> getOnNewIntent() {
        return onNewIntent;
    }
}
