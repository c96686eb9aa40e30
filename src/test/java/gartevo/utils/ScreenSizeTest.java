/*
 * Checks ScreenSize's lookup by name, which ignores letter case, finds sizes made through the
 * public constructor as well as built-in ones, and returns null for an unknown name.
 */
package gartevo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ScreenSizeTest {

	@Test
	public void findsASizeByNameWhateverItsCase() {
		assertSame(ScreenSize.WXGA, ScreenSize.getScreenSize("wxga"));
		assertEquals(1.6f, ScreenSize.getScreenSize("WXGA").aspect, 0f);
	}

	@Test
	public void findsSizesBuiltElsewhereAndNullForAnUnknownName() {
		// The name carries the test class as a prefix, so the lookup cannot hit a built-in size.
		ScreenSize tv = new ScreenSize("ScreenSizeTest.TV", 3840, 2160);

		assertSame(tv, ScreenSize.getScreenSize("screensizetest.tv"));
		assertNull(ScreenSize.getScreenSize("ScreenSizeTest.none"));
	}
}
