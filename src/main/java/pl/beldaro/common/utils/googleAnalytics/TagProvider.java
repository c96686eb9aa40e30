package pl.beldaro.common.utils.googleAnalytics;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A common base for a placeholder tag values provider. Used by GA tracking utility as a source of
 * placeholder values.
 *
 */
public abstract class TagProvider {

	@NonNull
	public final String replaceAllTags(@NonNull String src) {
		// With no arguments, getTagValue receives null for every tag.
		return replaceAllTags(src, null);
	}

	@NonNull
	public final String replaceAllTags(@NonNull String src, @Nullable Bundle arguments) {
		Iterable<String> tags = getAllTags();
		String result = src;

		// Tags are applied in getAllTags order, so a value containing a later tag is replaced as
		// well.
		for (String tag : tags) {
			result = replaceTag(result, tag, getTagValue(tag, arguments));
		}

		return result;
	}

	@NonNull
	private String replaceTag(@NonNull String src, @NonNull String tag, @Nullable String value) {
		// The tag and the value are taken literally; a null value leaves nothing in the tag's place.
		return src.replace(tag, value != null ? value : "");
	}

	@NonNull
	abstract protected Iterable<String> getAllTags();

	abstract protected String getTagValue(@NonNull String tag, @Nullable Bundle arguments);
}
