/*
 * Shows HTML in a TextView, with its links sent to a callback. The HTML is parsed into spans and
 * relative text sizes are stripped. Each URL span is then replaced, over the same range and with
 * the same flags, by a ClickableSpan that passes its URL to OnUrlSpanClicked, plus a fixed-size
 * span taken from the UrlSize dimension.
 */
package pl.beldaro.common.utils;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import pl.beldaro.common.R;

public class SpannableLinkHelper {

	public interface OnUrlSpanClicked {

		public void onClicked( String url );
	}

	private static void makeLinkClickable( SpannableStringBuilder strBuilder, final URLSpan span, final OnUrlSpanClicked onUrlSpanClicked, TextView textView ) {

		int start = strBuilder.getSpanStart(span);
		int end = strBuilder.getSpanEnd(span);
		int flags = strBuilder.getSpanFlags(span);
		ClickableSpan clickable = new ClickableSpan() {

			@Override
			public void onClick( View view ) {
				onUrlSpanClicked.onClicked(span.getURL());
			}
		};

		AbsoluteSizeSpan styleSpan = new AbsoluteSizeSpan((int) textView.getResources().getDimension(R.dimen.UrlSize));

		strBuilder.setSpan(clickable, start, end, flags);
		strBuilder.setSpan(styleSpan, start, end, flags);
		// Removing the URLSpan leaves the callback as the only handler for a tap on that range.
		strBuilder.removeSpan(span);
	}

	public static void setTextViewHTML( final TextView text, String html, final OnUrlSpanClicked onUrlSpanClicked ) {

		CharSequence sequence = Html.fromHtml(html, null, new HtmlTagHandler());

		SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);

		URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
		RelativeSizeSpan[] relativeSizeSpan = strBuilder.getSpans(0, sequence.length(), RelativeSizeSpan.class);

		for (RelativeSizeSpan span : relativeSizeSpan) {
			strBuilder.removeSpan(span);
		}

		for( URLSpan span : urls ) {
		    makeLinkClickable(strBuilder, span, onUrlSpanClicked, text);
		}

		text.setText(strBuilder);
		// Without LinkMovementMethod the TextView does not dispatch taps to ClickableSpans, so the
		// callback would never fire.
		text.setMovementMethod( LinkMovementMethod.getInstance() );
	}
}
