/*
 * Robolectric tests of the app's Activity and FragmentActivity bases and how they report to an
 * Application. The application hears onStart when the first activity starts and onStop when the
 * last one stops, and it tracks the current activity; an activity finishes when starting fails.
 * The test activities put one shared Tracker into their application field before calling
 * super.onCreate. The tracker is static and outlives each test, so a @Before step clears what it
 * heard and its current activity.
 */
package gartevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ActivityTest {

	/** The application the test activities report to. */
	static final Tracker tracker = new Tracker();

	static class Tracker extends Application {
		final List<String> heard = new ArrayList<String>();

		@Override
		protected void onStart() { heard.add("start"); }

		@Override
		protected void onStop() { heard.add("stop"); }
	}

	public static class TrackedActivity extends Activity {
		@Override
		public void onCreate(Bundle savedInstanceState) {
			// Set before super.onCreate so the base class reports to the tracker from its first
			// lifecycle step on.
			application = tracker;
			super.onCreate(savedInstanceState);
		}
	}

	public static class TrackedFragmentActivity extends FragmentActivity {
		@Override
		public void onCreate(Bundle savedInstanceState) {
			application = tracker;
			super.onCreate(savedInstanceState);
		}
	}

	private final List<String> heard = tracker.heard;

	@Before
	public void forgetEarlierTests() {
		heard.clear();
		tracker._currentActivity = null;
	}

	@Test
	public void theApplicationStartsWithItsFirstActivityAndStopsWithItsLast() {
		ActivityController<TrackedActivity> controller = Robolectric.buildActivity(TrackedActivity.class).setup();

		assertSame(controller.get(), tracker.getCurrentActivity());
		controller.pause().stop();
		assertNull(tracker.getCurrentActivity());
		assertEquals(Arrays.asList("start", "stop"), heard);
	}

	@Test
	public void anActivityStartedBeforeTheOldOneStopsKeepsTheApplicationStarted() {
		ActivityController<TrackedActivity> first = Robolectric.buildActivity(TrackedActivity.class).setup();
		// The second activity starts before the first stops, so the started activities never drop
		// to none and no stop is heard.
		ActivityController<TrackedActivity> second = Robolectric.buildActivity(TrackedActivity.class).setup();
		first.pause().stop();

		assertSame(second.get(), tracker.getCurrentActivity());
		assertEquals(Arrays.asList("start"), heard);
	}

	@Test
	public void aFragmentActivityRecreatedForAConfigurationChangeDoesNotStopTheApplication() {
		ActivityController<TrackedFragmentActivity> controller = Robolectric.buildActivity(TrackedFragmentActivity.class).setup();
		// recreate destroys and rebuilds the activity as for a configuration change; the test
		// expects neither a stop nor a second start.
		controller.recreate();

		assertSame(controller.get(), tracker.getCurrentActivity());
		assertEquals(Arrays.asList("start"), heard);
	}

	@Test
	public void aFailedStartFinishesTheActivity() {
		TrackedActivity activity = Robolectric.buildActivity(TrackedActivity.class).setup().get();
		activity.onStartFailed(1);

		assertTrue(activity.isFinishing());
	}
}
