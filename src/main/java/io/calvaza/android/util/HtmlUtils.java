/*
 * Parses HTML into styled text and strips leading and trailing newlines from the result. The
 * plain-text form also trims other surrounding whitespace. A null source becomes empty text, and
 * Options.tagHandler is passed to the parser for unknown tags.
 */
package io.calvaza.android.util;

import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;

public final class HtmlUtils {
	public static String toPlainText(String source) {
		return trimNewlines(source).toString().trim();
	}

	public static Spanned toSpanned(String source) {
		return trimNewlines(source);
	}

	private static Spanned fromHtml(String source) {
		if (source == null) {
			return new SpannedString("");
		}

		// From Android N the flag 0 selects legacy parsing; older versions use the deprecated
		// overload.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return Html.fromHtml(source, 0, null, Options.tagHandler);
		}

		//noinspection deprecation
		return Html.fromHtml(source, null, Options.tagHandler);
	}

	public static Spanned trimNewlines(String source) {
		SpannableStringBuilder buffer = new SpannableStringBuilder(fromHtml(source));
		String tmp = buffer.toString();

		int start = 0;
		// The first loop removes leading newlines from tmp, so a string of only newlines is
		// counted entirely in start and gives end 0.
		while (tmp.length() > 0 && tmp.startsWith("\n")) {
			tmp = tmp.substring(1);
			start++;
		}

		int end = 0;
		while (tmp.length() > 0 && tmp.endsWith("\n")) {
			tmp = tmp.substring(0, tmp.length() - 1);
			end++;
		}

		// The second delete uses the length after the first, so "\nab\n\n" (start 1, end 2)
		// becomes "ab\n\n", then "ab".
		return buffer.delete(0, start).delete(buffer.length() - end, buffer.length());
	}
}
