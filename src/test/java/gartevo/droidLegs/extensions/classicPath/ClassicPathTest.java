/*
 * Tests ClassicPath, whose nodes carry a relationship to the node below them: a node set up as not
 * hiding the previous one keeps that node visible and entered. A relationship can be tied to an
 * orientation or to a whole Configuration, and it is chosen only when it fits the current
 * configuration; otherwise the node's default relationship applies. Each path comes from the
 * graph's Provider, and homeShownUnder takes a new one on every call.
 */
package gartevo.droidLegs.extensions.classicPath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import gartevo.droidLegs.GraphProbe;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassicPathTest {

	private final GraphProbe probe = GraphProbe.build(RuntimeEnvironment.getApplication());

	/** Goes to home, then to menu, on a new path, and tells whether home is still shown. */
	private boolean homeShownUnder(PathNode menu) {
		ClassicPath<PathNode> path = probe.paths.get();
		PathNode home = new PathNode("home");
		path.goTo(home);
		path.goTo(menu);
		return home.getVisible() && home.getEntered();
	}

	@Test
	public void anOverlayKeepsTheNodeBelowShownAndGoingBackRemovesOnlyIt() {
		ClassicPath<PathNode> path = probe.paths.get();
		PathNode home = new PathNode("home");
		PathNode menu = new PathNode("menu");
		menu.setRelationship(false, false);
		path.goTo(home);
		path.goTo(menu);

		assertTrue(home.getVisible() && home.getEntered() && menu.getEntered());
		path.goBack();
		assertEquals(1, path.size());
		assertTrue(home.getVisible() && home.getEntered());
		assertFalse(menu.getVisible());
	}

	@Test
	public void aRelationshipForTheCurrentActivitysOrientationOverridesTheDefault() {
		PathNode menu = new PathNode("menu");
		menu.setRelationship(false, false, Configuration.ORIENTATION_PORTRAIT);
		// No activity has been set up yet, so the portrait-only relationship is not chosen and
		// home ends up hidden.
		assertFalse(homeShownUnder(menu));

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Checks the premise: the activity now set up is in portrait, so the same portrait
		// relationship is chosen and home stays shown.
		assertEquals(Configuration.ORIENTATION_PORTRAIT, activity.getResources().getConfiguration().orientation);
		menu = new PathNode("menu");
		menu.setRelationship(false, false, Configuration.ORIENTATION_PORTRAIT);
		assertTrue(homeShownUnder(menu));
	}

	@Test
	public void aRelationshipIsChosenOnlyWhereItsUiModeNightModeAndNetworkFit() {
		Configuration current = new Configuration();
		current.uiMode = Configuration.UI_MODE_TYPE_NORMAL | Configuration.UI_MODE_NIGHT_NO;
		current.orientation = Configuration.ORIENTATION_PORTRAIT;
		Configuration car = new Configuration();
		car.uiMode = Configuration.UI_MODE_TYPE_CAR;
		Configuration night = new Configuration();
		night.uiMode = Configuration.UI_MODE_NIGHT_YES;
		for (Configuration unfit : new Configuration[] { car, night }) {
			PathNode menu = new PathNode("menu");
			menu.setRelationship(false, false, unfit);
			// A car UI type or night mode that differs from the current configuration makes the
			// relationship unfit, so the default relationship is returned.
			assertSame(menu.getRelationship(), menu.getRelationship(current));
		}

		// With mnc set on the current configuration, a relationship that gives only an orientation
		// still fits and is the one chosen.
		current.mnc = 26;
		Configuration portrait = new Configuration();
		portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
		PathNode menu = new PathNode("menu");
		menu.setRelationship(false, false, portrait);
		assertSame(portrait, menu.getRelationship(current).configuration);
	}

	@Test(expected = Error.class)
	public void aNodeThatHidesThePreviousOneMustBeExclusive() {
		// Asks to hide the previous node while passing false for the second flag, which is
		// expected to throw an Error.
		new PathNode("menu").setRelationship(true, false, Configuration.ORIENTATION_PORTRAIT);
	}
}
