/*
 * Checks this package's TextView and AutoScrollingTextView. The font attribute and setFont look up
 * typefaces registered with CustomTypeface by name, and an unknown name keeps the current font. A
 * text appearance without toUpperCase turns caps off, setText takes the first non-null of several
 * texts and stores null as empty, and AutoScrollingTextView starts as a one-line marquee.
 */
package gartevo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gartevo.lib.R;
import gartevo.text.method.AllCapsTransformationMethod;
import gartevo.utils.CustomTypeface;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextViewTest {

	// Robolectric's Typeface loads any asset that exists, and the framework's assets hold this one.
	static final String FONT_ASSET = "images/clock_font.png";

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void theFontAttributeAppliesTheRegisteredTypeface() {
		// Names carry the test class as a prefix, so registrations made by other tests cannot
		// collide with these.
		CustomTypeface.addTypeface("TextViewTest.font", FONT_ASSET);
		TextView view = new TextView(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.font, "TextViewTest.font").build());

		// The view must hold the same Typeface instance that CustomTypeface returns for the name,
		// and getFont reports the name used.
		assertSame(CustomTypeface.getTypeface(activity, "TextViewTest.font"), view.getTypeface());
		assertEquals("TextViewTest.font", view.getFont());
	}

	@Test
	public void anUnknownFontKeepsTheCurrentOne() {
		CustomTypeface.addTypeface("TextViewTest.known", FONT_ASSET);
		TextView view = new TextView(activity);
		view.setFont("TextViewTest.known");
		// An unknown name changes neither the typeface nor the name reported by getFont.
		view.setFont("TextViewTest.unknown");

		assertSame(CustomTypeface.getTypeface(activity, "TextViewTest.known"), view.getTypeface());
		assertEquals("TextViewTest.known", view.getFont());
	}

	@Test
	public void anAppearanceWithoutToUpperCaseTurnsCapsOff() {
		// The header layout turns caps on; TextAppearance_Small has no toUpperCase, so applying it
		// is expected to switch caps off.
		TextView view = (TextView) LayoutInflater.from(activity).inflate(pl.seldarel.eskatv.R.layout.setting_header, null);
		view.setTextAppearance(activity, android.R.style.TextAppearance_Small);

		assertFalse(view.getTransformationMethod() instanceof AllCapsTransformationMethod);
	}

	@Test
	public void setTextTakesTheFirstNonNullTextAndStoresNullAsEmpty() {
		TextView view = new TextView(activity);
		// The first non-null argument, "Eska", is used and the rest are ignored; a lone null
		// becomes empty text.
		view.setText((CharSequence) null, "Eska", "TV");
		assertEquals("Eska", view.getText().toString());

		view.setText((CharSequence) null);
		assertEquals("", view.getText().toString());
	}

	@Test
	public void autoScrollingTextViewRunsAMarqueeOnOneLine() {
		// Built from an empty attribute set, so every value checked comes from the class itself: a
		// marquee repeating without limit (-1), one line, and the view selected, which a marquee
		// needs in order to scroll.
		AutoScrollingTextView view = new AutoScrollingTextView(activity, Robolectric.buildAttributeSet().build());

		assertEquals(TextUtils.TruncateAt.MARQUEE, view.getEllipsize());
		assertEquals(-1, view.getMarqueeRepeatLimit());
		assertEquals(1, view.getMaxLines());
		assertTrue(view.isSelected());
	}
}
