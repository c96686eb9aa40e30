// Stand-in for the Gemius SDK, which no registry serves: keeps and logs what the app gives it and
// sends nothing.
package com.gemius.sdk;

import android.util.Log;

/**
 * Global Gemius switches. Only the logging switch is used by the app; it is kept and logged, and
 * does not silence the stand-in's own "GemiusSDK" log lines.
 */
public class Config {
    private static final String TAG = "GemiusSDK";

    private static boolean loggingEnabled;

    private Config() {
    }

    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
        Log.i(TAG, "setLoggingEnabled " + enabled);
    }
}
