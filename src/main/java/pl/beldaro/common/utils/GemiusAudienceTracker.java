/*
 * Sends audience-measurement page views to the Gemius SDK for app screens. init configures the
 * SDK's hit collector, script identifier and logging, then subscribes to the navigation tracker
 * and, only when an interaction map is given, to the UI tracker. Both listeners end in trackView.
 * The first view sent is a full page view and every later one a partial page view, and that state
 * is shared by both sources.
 */
package pl.beldaro.common.utils;

import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import com.gemius.sdk.Config;
import com.gemius.sdk.audience.AudienceConfig;
import com.gemius.sdk.audience.AudienceEvent;
import com.gemius.sdk.audience.BaseEvent;

import javax.inject.Inject;
import javax.inject.Singleton;

import pl.beldaro.common.model.Screen;
import pl.beldaro.common.utils.googleAnalytics.uiTracker.UITracker;

@Singleton
public class GemiusAudienceTracker {
    @Inject
    Application application;
    private SparseArray<String> actionsMap;
    /**
     * Set only after an event is actually sent, so a screen with a null type does not use up the
     * full page view.
     */
    private boolean             fullPageSent = false;

    @Inject
    NavigationTracker          navigationTracker;
    @Inject
    UITracker                 uiTracker;

    public void init(String hitCollector, String gemiusIdentifier) {
    	init(hitCollector, gemiusIdentifier, false);
    }
    
    public void init(String hitCollector, String gemiusIdentifier, boolean loggingEnabled) {
    	init(hitCollector, gemiusIdentifier, null, loggingEnabled);
    }
    
    public void init(String hitCollector, String gemiusIdentifier, SparseArray<String> actionsMap, boolean loggingEnabled) {
        AudienceConfig.getSingleton().setHitCollectorHost(hitCollector);
        AudienceConfig.getSingleton().setScriptIdentifier(gemiusIdentifier);
        Config.setLoggingEnabled(loggingEnabled);
        this.actionsMap = actionsMap;
        trackNavigation();
        if (this.actionsMap != null) {
        	trackActions();
        }
    }

    private void trackActions() {
    	uiTracker.addOnUIInteractionListener((interactionId, data) -> {
		    if (actionsMap != null) {
		    	String action = actionsMap.get(interactionId);
		    	// Interaction ids with no entry in the map are ignored. A mapped name is turned
		    	// into a Screen through Screen.valueOf and tracked the same way as a navigation to
		    	// that screen.
		    	if (action != null && Screen.valueOf(action) != null) {
		    		trackView(Screen.valueOf(action));
		    	}
		    }
		});
    }
    
    private void trackNavigation() {
        navigationTracker.addOnNavigationListener((screenType, extras) -> {
            trackView(screenType);
        });
    }

    protected void trackView(Screen screenType) {
        String pageID = screenType.type;
        if (pageID != null) {
            AudienceEvent event = new AudienceEvent(application);
            event.setEventType(fullPageSent ? BaseEvent.EventType.PARTIAL_PAGEVIEW : BaseEvent.EventType.FULL_PAGEVIEW);
            event.addExtraParameter("screen", pageID);
            event.sendEvent();
            fullPageSent = true;
        }
    }
}
