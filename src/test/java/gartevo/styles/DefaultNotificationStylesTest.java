/*
 * Tests that DefaultNotificationStyles reads the title and text colours and sizes from the
 * platform's default notification layout, and that it falls back to fixed values when no such
 * layout is there to read.
 */
package gartevo.styles;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultNotificationStylesTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void readsTheTextStylesOfTheDefaultNotificationLayout() {
		// Notifications carry the default layout as their content view only for apps targeting
		// API 23 or lower.
		activity.getApplicationInfo().targetSdkVersion = 23;
		DefaultNotificationStyles styles = new DefaultNotificationStyles(activity);

		// These values are read from the platform's default layout.
		assertEquals(0xff40434b, styles.getTextColor());
		assertEquals(14f, styles.getTextSize(), 0f);
		assertEquals(0xff1a1b20, styles.getTitleColor());
		assertEquals(14f, styles.getTitleSize(), 0f);
	}

	@Test
	public void withoutADefaultLayoutTheColoursAreBlackAndTheSizesTheDefaults() {
		// The app's target is left as it is, so no default layout is there, and the fallbacks
		// below apply.
		DefaultNotificationStyles styles = new DefaultNotificationStyles(activity);

		assertEquals(Color.BLACK, styles.getTextColor());
		assertEquals(8f, styles.getTextSize(), 0f);
		assertEquals(Color.BLACK, styles.getTitleColor());
		assertEquals(10f, styles.getTitleSize(), 0f);
	}
}
