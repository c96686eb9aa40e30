/*
 * Span that applies a typeface loaded by name through CustomTypeface, setting it together with
 * subpixel text positioning on the paint both for measuring and for drawing, so layout and
 * rendering use the same font metrics.
 */
package gartevo.text.style;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import gartevo.utils.CustomTypeface;

public class TypefaceSpan extends MetricAffectingSpan {
    private Typeface _typeface;

    /**
     * Loads the {@link Typeface} with the given name.
     */
    public TypefaceSpan(Context context, String typefaceName) {
    	_typeface = CustomTypeface.getTypeface(context, typefaceName);
    }
    
    @Override
    public void updateMeasureState(TextPaint p) {
        p.setTypeface(_typeface);
        p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setTypeface(_typeface);
        tp.setFlags(tp.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
