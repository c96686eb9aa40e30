/*
 * Tests the graph's BackButton, which asks registered listeners in turn when back is pressed and
 * stops at the first one that handles the press. Each test builds a fresh graph, and each listener
 * records its name when asked.
 */
package gartevo.droidLegs.extensions.backButton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import gartevo.droidLegs.GraphProbe;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackButtonTest {

	private final BackButton backButton = GraphProbe.build(RuntimeEnvironment.getApplication()).backButton;
	private final List<String> asked = new ArrayList<String>();

	private BackButton.OnPressedListener listener(final String name, final boolean handles) {
		return new BackButton.OnPressedListener() {
			public boolean onPressed() {
				asked.add(name);
				return handles;
			}
		};
	}

	@Test
	public void asksTheHighestPriorityAndTheLatestListenerFirstUntilOneHandlesThePress() {
		backButton.registerOnBackPressedListener(listener("screen", true));
		backButton.registerOnBackPressedListener(listener("menu", false), 10);
		backButton.registerOnBackPressedListener(listener("dialog", false), 10);
		backButton.registerOnBackPressedListener(listener("player", true), 5);

		// Trace: dialog and menu share priority 10 and dialog was added later, so dialog goes
		// first; both return false, then player at 5 returns true and screen is never asked.
		assertTrue(backButton.onPressed());
		assertEquals(Arrays.asList("dialog", "menu", "player"), asked);
	}

	@Test
	public void anUnregisteredListenerIsNotAskedAndAnUnhandledPressReturnsFalse() {
		BackButton.OnPressedListener menu = listener("menu", true);
		backButton.registerOnBackPressedListener(menu, 10);
		backButton.registerOnBackPressedListener(listener("screen", false));
		// Unregistering passes the same priority the listener was added with.
		backButton.unregisterOnBackPressedListener(menu, 10);

		assertFalse(backButton.onPressed());
		assertEquals(Arrays.asList("screen"), asked);
	}
}
