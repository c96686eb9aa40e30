// Stand-in for Google Analytics (com.google.android.gms.analytics), which no registry serves:
// keeps the tracker settings, logs each hit under "GoogleAnalytics" and sends nothing.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builders for the hits the app sends. Each build() returns a new map of the hit's fields, with
 * "hitType" first.
 */
public class HitBuilders {

    private HitBuilders() {
    }

    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new LinkedHashMap<String, String>();
            hit.put("hitType", "screenview");
            return hit;
        }
    }

    public static class EventBuilder {
        private String category;
        private String action;

        public EventBuilder setCategory(String category) {
            this.category = category;
            return this;
        }

        public EventBuilder setAction(String action) {
            this.action = action;
            return this;
        }

        public Map<String, String> build() {
            Map<String, String> hit = new LinkedHashMap<String, String>();
            hit.put("hitType", "event");
            hit.put("category", category);
            hit.put("action", action);
            return hit;
        }
    }
}
