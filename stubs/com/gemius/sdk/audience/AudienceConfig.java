// Stand-in for the Gemius SDK, which no registry serves: keeps and logs what the app gives it and
// sends nothing.
package com.gemius.sdk.audience;

import android.util.Log;

/**
 * The audience settings singleton. It keeps the hit collector host and script identifier, which
 * every AudienceEvent includes in its log line when sent.
 */
public class AudienceConfig {
    private static final String TAG = "GemiusSDK";

    private static final AudienceConfig SINGLETON = new AudienceConfig();

    private String hitCollectorHost;
    private String scriptIdentifier;

    private AudienceConfig() {
    }

    public static AudienceConfig getSingleton() {
        return SINGLETON;
    }

    public synchronized void setHitCollectorHost(String host) {
        hitCollectorHost = host;
        Log.i(TAG, "AudienceConfig setHitCollectorHost " + host);
    }

    public synchronized void setScriptIdentifier(String identifier) {
        scriptIdentifier = identifier;
        Log.i(TAG, "AudienceConfig setScriptIdentifier " + identifier);
    }

    synchronized String hitCollectorHost() {
        return hitCollectorHost;
    }

    synchronized String scriptIdentifier() {
        return scriptIdentifier;
    }
}
