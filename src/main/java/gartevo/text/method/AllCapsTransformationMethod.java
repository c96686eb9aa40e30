package gartevo.text.method;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

/**
 * Shows a text in capitals, by the rules of the context's locale, without changing the text itself.
 */
public class AllCapsTransformationMethod implements TransformationMethod {

	private final Locale _locale;

	public AllCapsTransformationMethod(Context context) {
		_locale = context.getResources().getConfiguration().locale;
	}

	@Override
	public CharSequence getTransformation(CharSequence source, View view) {
		return source == null ? null : source.toString().toUpperCase(_locale);
	}

	@Override
	public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
	}
}
