/*
 * Tests that TypefaceSpan applies the typeface registered with CustomTypeface under a name to both
 * the drawing and the measuring paint. It also tests that CustomTypeface knows a name registered
 * with a missing asset but gives it no typeface.
 */
package gartevo.text.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import gartevo.utils.CustomTypeface;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TypefaceSpanTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void theSpanDrawsAndMeasuresWithTheRegisteredTypeface() {
		// Robolectric's Typeface loads any asset that exists, and the framework's assets hold this one.
		CustomTypeface.addTypeface("TypefaceSpanTest.font", "images/clock_font.png");
		// Typefaces are registered through static calls, so each name carries this test class's
		// name to keep it apart from other tests' names.
		TypefaceSpan span = new TypefaceSpan(context, "TypefaceSpanTest.font");
		TextPaint drawn = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		TextPaint measured = new TextPaint();
		span.updateDrawState(drawn);
		span.updateMeasureState(measured);

		assertNotNull(drawn.getTypeface());
		// The typeface the span set is the same instance a later lookup returns, so repeated
		// lookups share one object.
		assertSame(CustomTypeface.getTypeface(context, "TypefaceSpanTest.font"), drawn.getTypeface());
		assertSame(drawn.getTypeface(), measured.getTypeface());
		// Anti-aliasing was already on; the subpixel flag must have been added by the span.
		assertEquals(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG, drawn.getFlags() & (Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG));
	}

	@Test
	public void aFontWhoseAssetIsMissingIsKnownButGivesNoTypeface() {
		CustomTypeface.addTypeface("TypefaceSpanTest.missing", "fonts/missing.ttf");

		assertTrue(CustomTypeface.supportsTypeface("TypefaceSpanTest.missing"));
		// A registered name whose asset is missing gives null rather than throwing.
		assertNull(CustomTypeface.getTypeface(context, "TypefaceSpanTest.missing"));
		assertFalse(CustomTypeface.supportsTypeface("TypefaceSpanTest.unregistered"));
		assertNull(CustomTypeface.getTypeface(context, "TypefaceSpanTest.unregistered"));
	}
}
