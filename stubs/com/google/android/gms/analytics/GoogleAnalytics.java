// Stand-in for Google Analytics (com.google.android.gms.analytics), which no registry serves:
// keeps the tracker settings, logs each hit under "GoogleAnalytics" and sends nothing.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

/**
 * One instance per application: getInstance returns the same object for every context of the same
 * application, and a new one once the application changes (as it does between Robolectric tests).
 */
public class GoogleAnalytics {
    private static final String TAG = "GoogleAnalytics";

    private static GoogleAnalytics instance;

    private final Context application;
    private boolean dryRun;
    private int localDispatchPeriod;

    private GoogleAnalytics(Context application) {
        this.application = application;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (application == null) {
            application = context;
        }
        if (instance == null || instance.application != application) {
            instance = new GoogleAnalytics(application);
        }
        return instance;
    }

    public void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
        Log.i(TAG, "setDryRun " + dryRun);
    }

    public void setLocalDispatchPeriod(int seconds) {
        this.localDispatchPeriod = seconds;
        Log.i(TAG, "setLocalDispatchPeriod " + seconds);
    }

    public Tracker newTracker(String trackingId) {
        Log.i(TAG, "newTracker " + trackingId);
        return new Tracker(trackingId);
    }
}
