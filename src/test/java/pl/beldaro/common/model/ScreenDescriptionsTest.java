/*
 * Checks how ScreenDescriptions links screens to their parents and default subscreens, how it
 * looks screens up, and that a Screen type can be created only once.
 */
package pl.beldaro.common.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ScreenDescriptionsTest {

	private static final Screen PAGER = new Screen("TEST_PAGER");
	private static final Screen PAGE = new Screen("TEST_PAGE");
	private static final Screen LOOSE = new Screen("TEST_LOOSE");

	@Test
	public void aScreenUnderAKnownParentIsItsSubscreenAndOthersAreTopLevel() {
		ScreenDescriptions descriptions = new ScreenDescriptions();
		descriptions.addScreen(PAGER, null, PAGE, 1, "pager");
		descriptions.addScreen(PAGE, PAGER, null, 2, "page");
		// LOOSE names as its parent a screen that was never described here. It is therefore not a
		// subscreen, and that parent looks up as null.
		descriptions.addScreen(LOOSE, Screen.WEB_VIEW, null, 3, "loose");

		assertTrue(descriptions.get(PAGE).isSubscreen());
		assertSame(descriptions.get(PAGE), descriptions.get(PAGER).getDefaultSubscreen());
		assertSame(descriptions.get(PAGE), descriptions.get("TEST_PAGE"));
		assertFalse(descriptions.get(LOOSE).isSubscreen());
		assertNull(descriptions.get(Screen.WEB_VIEW));
	}

	@Test(expected = IllegalArgumentException.class)
	public void aTypeNoScreenWasMadeWithIsRefused() {
		// Looking up a type string that no Screen was created with throws rather than returning
		// null.
		new ScreenDescriptions().get("NO_SUCH_SCREEN");
	}

	@Test(expected = IllegalArgumentException.class)
	public void aScreenTypeCanBeMadeOnlyOnce() {
		// PAGER above was created with this type when the class loaded, so a second Screen with
		// the same type throws.
		new Screen("TEST_PAGER");
	}
}
