/*
 * Regex-based string cleanup helpers, plus diacritic replacement, a blank check and a list joiner.
 * Each regex method resets one of the shared static Matchers onto its input and calls replaceAll.
 * The compiled patterns are reused, but so is each Matcher's state, so these methods expect one
 * caller at a time.
 */
package pl.beldaro.common.utils;

import android.annotation.SuppressLint;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

	/**
	 * Pre-initialized matchers for optimized RegExp operations.
	 */
	public static Matcher UNESCAPED_NEW_LINE_MATCHER = Pattern.compile("\\n", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.UNICODE_CASE).matcher("");
	/**
	 * Matches a backslash followed by n, not the newline character matched above.
	 * NEW_LINE_ALONE_MATCHER matches the same pair only when non-space characters follow it.
	 */
	public static Matcher NEW_LINE_MATCHER = Pattern.compile("\\\\n", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.UNICODE_CASE).matcher("");
	public static Matcher NEW_LINE_ALONE_MATCHER = Pattern.compile("\\\\n(?=\\S+)", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.UNICODE_CASE).matcher("");
	public static Matcher MULTI_WHITE_SPACE_MATCHER = Pattern.compile("\\s+", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.UNICODE_CASE).matcher("");
	public static Matcher MULTI_UNDERSCORE_MATCHER = Pattern.compile("__", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.UNICODE_CASE).matcher("");
	public static Matcher TRIM_MATCHER = Pattern.compile("^\\s+|\\s+$", Pattern.MULTILINE).matcher("");
	public static Matcher NON_WORD_CHARACTERS_MATCHER = Pattern.compile("[^A-Za-z0-9_-]", Pattern.MULTILINE).matcher("");
	public static Matcher TRAILING_SLASH_MATCHER = Pattern.compile("/+$", Pattern.MULTILINE).matcher("");


	/**
	 * Removes escaped and non escaped new line characters
	 * and replaces them with empty spaces.
	 */
	public static String removeLineBreaks( String value ) {

		// Real newlines go first, then escaped ones followed by text, then any escaped ones left
		// before spaces or at the end. For example, the characters a, backslash, n, b become "a
		// b".
		value = UNESCAPED_NEW_LINE_MATCHER.reset(value).replaceAll(" ");
		value = NEW_LINE_ALONE_MATCHER.reset(value).replaceAll(" ");
		value = NEW_LINE_MATCHER.reset(value).replaceAll(" ");

		return value;
	}


	/**
	 * Removes trailing slashes (single and multiple) from string.
	 */
	public static String removeTrailingSlashes( String value ) {
		// MULTILINE makes $ also match before each line break, so trailing slashes go from the end
		// of every line, not just from the end of the string.
		return TRAILING_SLASH_MATCHER.reset(value).replaceAll("");
	}


	/**
	 * Replaces runs of white space with a single space.
	 */
	public static String condenseWhiteSpaces( String value ) {
		// Newlines and tabs count as white space, so a space, a newline and a tab between two
		// words become one space.
		return MULTI_WHITE_SPACE_MATCHER.reset(value).replaceAll(" ");
	}


	/**
	 * Replaces white space and new line characters with underscores
	 * and collapses double underscores.
	 * 
	 * Optionally the result is converted to lowercase.
	 */
	public static String toWebSafe( String str, boolean toLowercase ) {

		// Null and empty strings come back unchanged, but a string of spaces still becomes
		// underscores. "Hello  World" gives "Hello_World", or "hello_world" when lowercased.
		// Underscores are merged in non-overlapping pairs, so three in a row leave two.
		if (str != null && !str.equals("")) {

			str = MULTI_WHITE_SPACE_MATCHER.reset(str).replaceAll("_");
			str = UNESCAPED_NEW_LINE_MATCHER.reset(str).replaceAll("_");

			str = MULTI_UNDERSCORE_MATCHER.reset(str).replaceAll("_");

			if (toLowercase) {
				str = str.toLowerCase(Locale.getDefault());
			}
		}

		return str;
	}


	/**
	 * Removes leading and trailing white space from string.
	 */
	public static String trim( String str ) {
		// With MULTILINE the anchors also match at line breaks, so white space around inner line
		// breaks goes too: "a \n b" becomes "a\nb".
		return TRIM_MATCHER.reset(str).replaceAll("");
	}


	/**
	 * Replaces all non word characters (/[^A-Za-z0-9_-]/) with replace string.
	 */
	public static String replaceNonWordCharacters( String filterFrom, String replace ) {

		if (replace == null) {
			replace = "";
		}

		// The replacement goes through Matcher.replaceAll, so $ and backslash in it act as group
		// references and escapes. For example, "a b.c" with "-" gives "a-b-c", and a null
		// replacement deletes the matched characters.
		return NON_WORD_CHARACTERS_MATCHER.reset(filterFrom).replaceAll(replace);
	}


	/**
	 * Replaces all diacritical signs with native characters.
	 * i.e. "ą" with "a"
	 */
	public static String removeDiacritics( String str ) {

		char[] strChars = str.toCharArray();

		// Works one char at a time, so the length never changes, and any char not listed below is
		// copied as it is.
		for (int index = 0; index < strChars.length; index++) {

			switch (strChars[index]) {

			// POLISH

			case 0x104:
				strChars[index] = 'A';
				break;
			case 0x105:
				strChars[index] = 'a';
				break;

			case 0x106:
				strChars[index] = 'C';
				break;
			case 0x107:
				strChars[index] = 'c';
				break;

			case 0x118:
				strChars[index] = 'E';
				break;
			case 0x119:
				strChars[index] = 'e';
				break;

			case 0x141:
				strChars[index] = 'L';
				break;
			case 0x142:
				strChars[index] = 'l';
				break;

			case 0x143:
				strChars[index] = 'N';
				break;
			case 0x144:
				strChars[index] = 'n';
				break;

			case 0xd3:
				strChars[index] = 'O';
				break;
			case 0xf3:
				strChars[index] = 'o';
				break;

			case 0x15a:
				strChars[index] = 'S';
				break;
			case 0x15b:
				strChars[index] = 's';
				break;

			case 0x179:
				strChars[index] = 'Z';
				break;
			case 0x17a:
				strChars[index] = 'z';
				break;

			case 0x17b:
				strChars[index] = 'Z';
				break;
			case 0x17c:
				strChars[index] = 'z';
				break;
			}
		}

		return new String(strChars);
	}

	public static boolean nullOrEmpty( String string ) {

		// A string of only white space counts as empty.
		return string == null || string.trim().isEmpty();
	}

	@SuppressLint("DefaultLocale")
	public static String join( List<String> list, String delimiter, String lastDelimiter, String prefix, boolean upperCaseFirst ) {

		// An empty list returns "" without the prefix. lastDelimiter, when not null, goes before
		// the last element in place of delimiter. With ["a","b","c"], ", ", " and ", "x: " and
		// upperCaseFirst, the result is "x: A, b and c". upperCaseFirst needs a non-empty first
		// element, because substring(0, 1) throws on "".
		String str = "";

		for (int i = 0; i < list.size(); i++) {

			if (prefix != null && i == 0) {
				str += prefix;
			}

			if (i > 0) {

				if (i >= list.size() - 1 && lastDelimiter != null) {
					str += lastDelimiter;
				} else if (delimiter != null) {
					str += delimiter;
				}
			}

			if (upperCaseFirst && i == 0) {
				str += list.get(i).substring(0, 1).toUpperCase(Locale.getDefault()) + list.get(i).substring(1);
			} else {
				str += list.get(i);
			}
		}

		return str;
	}
}
