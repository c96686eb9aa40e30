/*
 * Checks what the app reports to analytics by reading back the log lines under the
 * FirebaseAnalytics, GoogleAnalytics and GemiusSDK tags. Before each test the app is started
 * through AppHost and left running until it plays. Tests then click controls or navigate, filter
 * ShadowLog lines by tag and check the expected event strings and their counts. An extra tracker
 * and a Google Analytics instance are wired into the running app's object graph, partly by
 * reflection.
 */
package pl.seldarel.eskatv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.stream.Collectors;

import pl.beldaro.common.model.GoogleAnalyticsAction;
import pl.beldaro.common.utils.firebase.FireBaseAnalyticsUtils;
import pl.beldaro.common.utils.googleAnalytics.GoogleAnalyticsUtils;
import pl.beldaro.common.utils.googleAnalytics.uiTracker.UITracker;
import pl.beldaro.common.utils.googleAnalytics.uiTracker.ViewTracker;
import pl.seldarel.eskatv.AppHost;
import pl.seldarel.eskatv.R;
import pl.seldarel.eskatv.model.Screen;

/**
 * What the app sends to the analytics services, read from what their stand-ins log.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest extends RunningApp {

	/**
	 * Every test begins with the app on home and playing, so start-up events are already logged.
	 */
	@Before
	public void startPlaying() {
		controller = AppHost.startApp();
		assertTrue(waitFor(this::playing));
	}

	/**
	 * Logs collect across the whole test, so a count taken before an action is the baseline for
	 * what that action adds.
	 */
	private static List<String> logged(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
	}

	@Test
	public void aQualityPickAndFullscreenBecomeFirebaseEventsOfTheirActionEntries() {
		((ViewGroup) controller.get().findViewById(R.id.menu)).getChildAt(3).performClick();
		controller.get().findViewById(R.id.fullScreen).performClick();

		List<String> events = logged("FirebaseAnalytics");
		assertTrue(events.toString(), events.contains("logEvent quality_720p item_category=quality"));
		assertTrue(events.toString(), events.contains("logEvent player_fullscreen_on item_category=player"));

		// A second click turns fullscreen off; the on event must still appear only once.
		controller.get().findViewById(R.id.fullScreen).performClick();
		events = logged("FirebaseAnalytics");
		assertEquals(1, events.stream().filter(event -> event.startsWith("logEvent player_fullscreen_on ")).count());
		assertTrue(events.toString(), events.contains("logEvent player_fullscreen_off item_category=player"));
	}

	public static class Probe extends View {
		public Probe(Context context) {
			super(context);
		}
	}

	public static class ProbeTracker extends ViewTracker<Probe> {
		@Override
		protected void onAttachView(Probe view) {
			// On click it dispatches R.id.mainView, an id the test expects to have no action
			// entry.
			view.setOnClickListener(clicked -> dispatch(R.id.mainView, null));
		}

		@Override
		protected void onDetachView(Probe view) {
		}
	}

	@Test
	public void anActionWithNoEntryGivesNoEvent() {
		// Registering the tracker type lets views of class Probe be tracked once they are
		// attached.
		AppHost.graph().get(UITracker.class).addViewTracker(Probe.class, ProbeTracker.class);
		int before = logged("FirebaseAnalytics").size();

		// Adding the probe under overlayContainer attaches it to the window, where the tracker is
		// expected to hook its click.
		Probe probe = new Probe(controller.get());
		((ViewGroup) controller.get().findViewById(R.id.overlayContainer)).addView(probe);
		probe.performClick();

		// The count is unchanged: an action with no entry sends nothing.
		assertEquals(before, logged("FirebaseAnalytics").size());
	}

	@Test
	public void googleAnalyticsStartedByACallerSendsScreenViewsAndEvents() {
		FireBaseAnalyticsUtils firebase = AppHost.graph().get(FireBaseAnalyticsUtils.class);
		// Built by hand and given the application plus the same navigation and UI trackers the
		// Firebase utils use, so it sees the same clicks and navigation.
		GoogleAnalyticsUtils analytics = new GoogleAnalyticsUtils();
		ReflectionHelpers.setField(analytics, "application", controller.get().getApplication());
		ReflectionHelpers.setField(analytics, "navigationTracker", ReflectionHelpers.getField(firebase, "navigationTracker"));
		ReflectionHelpers.setField(analytics, "uiTracker", ReflectionHelpers.getField(firebase, "uiTracker"));
		SparseArray<GoogleAnalyticsAction> actions = new SparseArray<>();
		GoogleAnalyticsAction action = new GoogleAnalyticsAction();
		action.category = "menu";
		action.action = "settings";
		// Maps the fab audio tracker id to the menu / settings event checked below.
		actions.put(R.id.ViewTracker_fab_audio, action);
		analytics.init("UA-1-1", null, actions, null);

		((ViewGroup) controller.get().findViewById(R.id.menu)).getChildAt(0).performClick();
		controller.get().navigateTo.get().init(Screen.SETTINGS).run();
		// Runs the looper for half a second with a condition that never holds, giving posted hits
		// time to be logged.
		AppHost.run(controller.get().getWindow().getDecorView(), () -> false, 500);

		List<String> hits = logged("GoogleAnalytics");
		assertTrue(hits.toString(), hits.stream().anyMatch(hit -> hit.contains("UA-1-1") && hit.contains("category=menu") && hit.contains("action=settings")));
		assertTrue(hits.toString(), hits.stream().anyMatch(hit -> hit.contains("screenName=SETTINGS")));
	}

	@Test
	public void eachNavigationIsAScreenEventAndAPageViewTheFirstOneFull() {
		// The splash screen is the first Firebase event of the run.
		assertEquals("logEvent SPLASH_SCREEN item_category=Navigation", logged("FirebaseAnalytics").get(0));
		List<String> pageViews = logged("GemiusSDK").stream().filter(line -> line.startsWith("sendEvent")).collect(Collectors.toList());
		// Exactly two page views are expected: a full one for the splash screen, then a partial
		// one for home.
		assertEquals(2, pageViews.size());
		assertTrue(pageViews.get(0), pageViews.get(0).startsWith("sendEvent FULL_PAGEVIEW ") && pageViews.get(0).endsWith("extra={screen=SPLASH_SCREEN}"));
		assertTrue(pageViews.get(1), pageViews.get(1).startsWith("sendEvent PARTIAL_PAGEVIEW ") && pageViews.get(1).endsWith("extra={screen=HOME}"));
	}

	@Test
	public void playingStoppingAndANewQualityBecomeGemiusStreamEvents() {
		// Stops playback, then picks the audio quality from the first menu child; the last player
		// line must announce the new program with quality AUDIO.
		controller.get().findViewById(R.id.playPause).performClick();
		((ViewGroup) controller.get().findViewById(R.id.menu)).getChildAt(0).performClick();

		List<String> stream = logged("GemiusSDK").stream().filter(line -> line.startsWith("Player ")).collect(Collectors.toList());
		assertTrue(stream.toString(), stream.stream().anyMatch(line -> line.contains("programEvent BUFFER")));
		assertTrue(stream.toString(), stream.stream().anyMatch(line -> line.contains("programEvent PLAY")));
		assertTrue(stream.toString(), stream.stream().anyMatch(line -> line.contains("programEvent STOP")));
		assertTrue(stream.toString(), stream.get(stream.size() - 1).contains("newProgram") && stream.get(stream.size() - 1).contains("quality=AUDIO"));
	}
}
