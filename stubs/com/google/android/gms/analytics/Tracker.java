// Stand-in for Google Analytics (com.google.android.gms.analytics), which no registry serves:
// keeps the tracker settings, logs each hit under "GoogleAnalytics" and sends nothing.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps its tracking id and the current screen name. send logs one line per hit: the tracker's
 * settings followed by the hit's own fields, e.g.
 * "send trackingId=UA-1-1 screenName=home hitType=event category=menu action=open".
 */
public class Tracker {
    private static final String TAG = "GoogleAnalytics";

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        fields.put("trackingId", trackingId);
        if (screenName != null) {
            fields.put("screenName", screenName);
        }
        fields.putAll(hit);
        StringBuilder line = new StringBuilder("send");
        for (Map.Entry<String, String> field : fields.entrySet()) {
            line.append(' ').append(field.getKey()).append('=').append(field.getValue());
        }
        Log.i(TAG, line.toString());
    }
}
