/*
 * Tests the ApplicationLifecycle the graph provides. It is started while an activity is up, tracks
 * the current activity, and tells listeners when it starts or stops and when an activity is
 * registered or unregistered. Each test builds its own graph in a field and adds a recording
 * listener before running. The listener stores the activity itself for a registration and strings
 * for the other events, so the expected lists show the order of both kinds.
 */
package gartevo.droidLegs.extensions.applicationLifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import gartevo.droidLegs.GraphProbe;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApplicationLifecycleTest {

	private final ApplicationLifecycle lifecycle = GraphProbe.build(RuntimeEnvironment.getApplication()).lifecycle;
	private final List<Object> heard = new ArrayList<Object>();

	@Before
	public void listen() {
		lifecycle.addApplicationLifecycleListener(new ApplicationLifecycle.ApplicationLifecycleListener() {
			public void onStart() { heard.add("start"); }
			public void onStop() { heard.add("stop"); }
			public void onActivityRegistered(Activity activity) { heard.add(activity); }
			public void onActivityUnregistered(Activity activity) { heard.add("unregistered"); }
		});
	}

	@Test
	public void theApplicationStartsWithItsFirstActivityAndStopsWithItsLast() {
		ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();

		assertTrue(lifecycle.isStarted());
		assertSame(controller.get(), lifecycle.getCurrentActivity());
		controller.pause().stop();
		assertFalse(lifecycle.isStarted());
		assertNull(lifecycle.getCurrentActivity());
		// The activity is registered before start is heard, and on stop it is unregistered before
		// the application stop is reported.
		assertEquals(Arrays.asList(controller.get(), "start", "unregistered", "stop"), heard);
	}

	@Test
	public void aConfigurationChangeRegistersTheNewActivityWithoutAStop() {
		ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
		Activity before = controller.get();
		controller.recreate();

		assertTrue(lifecycle.isStarted());
		assertSame(controller.get(), lifecycle.getCurrentActivity());
		// recreate unregisters the old activity and registers the new one with no stop between
		// them and no second start.
		assertEquals(Arrays.asList(before, "start", "unregistered", controller.get()), heard);
	}

	@Test
	public void aListenerMayRemoveItselfWhenTheApplicationStops() {
		lifecycle.addApplicationLifecycleListener(new ApplicationLifecycle.ApplicationLifecycleListener() {
			public void onStart() { }
			// This listener removes itself during the stop notice; the test passes only if
			// dispatch carries on and the recording listener still hears stop.
			public void onStop() { lifecycle.removeApplicationLifecycleListener(this); }
			public void onActivityRegistered(Activity activity) { }
			public void onActivityUnregistered(Activity activity) { }
		});
		Robolectric.buildActivity(Activity.class).setup().pause().stop();

		assertEquals("stop", heard.get(heard.size() - 1));
	}

	@Test
	public void afterDisposeNothingIsReported() {
		// After dispose, starting an activity neither starts the lifecycle nor reaches any
		// listener.
		lifecycle.dispose();
		Robolectric.buildActivity(Activity.class).setup();

		assertFalse(lifecycle.isStarted());
		assertEquals(Arrays.asList(), heard);
	}
}
