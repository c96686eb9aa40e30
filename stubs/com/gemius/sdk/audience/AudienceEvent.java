// Stand-in for the Gemius SDK, which no registry serves: keeps and logs what the app gives it and
// sends nothing.
package com.gemius.sdk.audience;

import android.content.Context;
import android.util.Log;

/**
 * An audience event. sendEvent sends nothing: it writes one line under "GemiusSDK" with the event
 * type, the AudienceConfig values at the time of the call and the extra parameters, e.g.
 * "sendEvent FULL_PAGEVIEW host=hit.example script=abc extra={screen=home}".
 */
public class AudienceEvent extends BaseEvent {
    private static final String TAG = "GemiusSDK";

    private final Context context;

    public AudienceEvent(Context context) {
        this.context = context;
    }

    public void sendEvent() {
        AudienceConfig config = AudienceConfig.getSingleton();
        Log.i(TAG, "sendEvent " + eventType
                + " host=" + config.hitCollectorHost()
                + " script=" + config.scriptIdentifier()
                + " extra=" + extraParameters);
    }
}
