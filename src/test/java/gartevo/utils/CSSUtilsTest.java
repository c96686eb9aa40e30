/*
 * Checks that CSSUtils.textApperanceToCSS turns an Android text appearance style into a CSS rule
 * under a given selector, with tab-aligned declarations. The last argument decides whether
 * attributes missing from the style are taken from the theme's text appearance.
 */
package gartevo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CSSUtilsTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void turnsATextAppearanceIntoACssRule() {
		// The platform's window-title appearance resolves here to 14px white text, so the rule
		// holds exactly those two declarations, size first.
		assertEquals(".title {\n\tfont-size:\t\t\t\t14px;\n\tcolor:\t\t\t\t#ffffff;\n}\n",
				CSSUtils.textApperanceToCSS(activity, ".title", android.R.style.TextAppearance_WindowTitle, false));
	}

	@Test
	public void inheritTakesWhatTheStyleLacksFromTheThemesTextAppearance() {
		// The button style sets no text size of its own, so a font size appears only when inherit
		// is true and the theme supplies 14px.
		String own = CSSUtils.textApperanceToCSS(activity, ".b", android.R.style.Widget_Button, false);
		String inherited = CSSUtils.textApperanceToCSS(activity, ".b", android.R.style.Widget_Button, true);

		assertFalse(own.contains("font-size"));
		assertTrue(inherited.contains("\tfont-size:\t\t\t\t14px;\n"));
	}
}
