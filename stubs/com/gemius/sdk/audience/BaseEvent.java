// Stand-in for the Gemius SDK, which no registry serves: keeps and logs what the app gives it and
// sends nothing.
package com.gemius.sdk.audience;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What every audience event keeps: its type and its extra parameters, in the order they were
 * added (a repeated key keeps its first position and takes the latest value).
 */
public abstract class BaseEvent {

    public enum EventType {
        FULL_PAGEVIEW,
        PARTIAL_PAGEVIEW
    }

    EventType eventType;
    final Map<String, String> extraParameters = new LinkedHashMap<String, String>();

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    public void addExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }
}
