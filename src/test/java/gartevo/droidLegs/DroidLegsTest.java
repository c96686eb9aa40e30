/*
 * Tests DroidLegs, which builds a dependency graph from the extensions added to it, and
 * DroidLegsContext. GraphProbe.build adds every gartevo extension plus the probe, so the probe's
 * injected fields show what the graph provides, and its init shows that injection came first.
 * Adding an extension twice, adding one after init, or calling init twice must throw an Error.
 */
package gartevo.droidLegs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import gartevo.droidLegs.extensions.backButton.BackButtonExtension;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DroidLegsTest {

	private final Application application = RuntimeEnvironment.getApplication();

	@Test
	public void initInjectsEveryExtensionFromTheGraphAndThenInitsIt() {
		GraphProbe probe = GraphProbe.build(application);

		assertTrue(probe.injectedBeforeInit);
		assertSame(application, probe.application);
		assertSame(application.getResources(), probe.resources);
		assertSame(Looper.getMainLooper(), probe.handler.getLooper());
		assertNotNull(probe.paths.get().getPathTraversalExecutor());
		// Each get on the Provider is expected to give a new path, so the graph does not hand out
		// one shared path.
		assertNotSame(probe.paths.get(), probe.paths.get());
	}

	@Test
	public void extensionsAreFixedOnceInitStartsAndEachIsAddedOnce() {
		final DroidLegs droidLegs = new DroidLegs();
		final BackButtonExtension backButton = new BackButtonExtension();
		droidLegs.addExtensions(backButton);
		expectError(() -> droidLegs.addExtensions(backButton));
		droidLegs.init();

		assertTrue(droidLegs.getInitialized());
		expectError(() -> droidLegs.addExtensions(new BackButtonExtension()));
		expectError(droidLegs::init);
	}

	/**
	 * Passes only when the call throws an Error; an exception of any other kind is not caught here
	 * and fails the test.
	 */
	private static void expectError(Runnable call) {
		try {
			call.run();
		} catch (Error expected) {
			return;
		}
		fail("no Error thrown");
	}

	@Test
	public void aContextResolvesItsOwnServicesFirstAndPassesThemToChildContexts() {
		DroidLegsContext parent = new DroidLegsContext(application);
		parent.registerService("channel", "Eska TV");
		DroidLegsContext child = new DroidLegsContext(parent);
		child.registerService("channel", "Eska TV HD");

		assertEquals("Eska TV HD", child.getSystemService("channel"));
		assertEquals("Eska TV", parent.getSystemService("channel"));
		// A name that neither context registered falls through to the application's own system
		// service.
		assertSame(application.getSystemService(Context.ALARM_SERVICE), child.getSystemService(Context.ALARM_SERVICE));
		child.unregisterService("channel");
		// Once the child's entry is unregistered, the name resolves through the parent again.
		assertEquals("Eska TV", child.getSystemService("channel"));
	}
}
