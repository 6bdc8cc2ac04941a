/*
 * Builds styled text in a SpannableStringBuilder. appendStyledText adds one paragraph and spans it
 * with spacing from a TextRole, plus bold, alignment and color taken from a TextStyle. styleText
 * does the same on an empty builder. fillPlaceholder puts a CharSequence into a format string in
 * place of its placeholder.
 */
package io.calvaza.app.ui;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import io.calvaza.android.markup.model.TextStyle;
import io.calvaza.app.text.style.spans.ParagraphSpacingSpan;
import io.calvaza.app.views.textview.TextRole;

import java.util.Locale;

public final class TextSpans {

	public static SpannableStringBuilder styleText(CharSequence text, TextStyle textStyle, TextRole defaultStyle) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
        return appendStyledText(builder, text, textStyle, defaultStyle);
	}

    public static CharSequence fillPlaceholder(String source, CharSequence filler) {
        // Only the first placeholder is replaced, and "%s" is checked before "%S". For example,
        // "Hi %s!" with filler "world" gives "Hi world!". A source with no placeholder is returned
        // unchanged.
        int placeholderStart = source.indexOf("%s");
        if(placeholderStart == -1) placeholderStart = source.indexOf("%S");
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(source);
        // Replacing inside the builder keeps any spans in filler, which String.format would drop.
        if(placeholderStart >= 0) builder.replace(placeholderStart, placeholderStart + 2, filler);
        return builder;
    }

    public static SpannableStringBuilder appendStyledText(SpannableStringBuilder builder, CharSequence text, TextStyle textStyle, TextRole defaultStyle) {
        // A null role falls back to PARAGRAPH spacing.
        if(defaultStyle == null) defaultStyle = TextRole.PARAGRAPH;
        // Null or empty text leaves the builder as it was, with no separator added.
        if(text != null && text.length() > 0) {
            // The newline goes between paragraphs and lies before start, so it gets none of the
            // new spans. If the builder holds "Title" and "Body" is appended, start is 6 and end
            // is 10.
            if(builder.length() > 0) builder.append("\n");
            int start = builder.length();
            if (textStyle != null && textStyle.upperCase) {
                // Locale.ROOT keeps the upper-casing the same on every device. toString drops any
                // spans the input text had.
                builder.append(text.toString().toUpperCase(Locale.ROOT));
            }
            else {
                builder.append(text);
            }
            int end = builder.length();
            // INCLUSIVE_EXCLUSIVE spans grow over text inserted at start but not over text
            // appended at end, so the next paragraph does not take this style.
            builder.setSpan(new ParagraphSpacingSpan(defaultStyle.paragraphSpacing), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if(textStyle != null && textStyle.bold) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            if(textStyle != null) {
                // Alignment values other than these three add no alignment span.
                switch (textStyle.alignment) {
                    case LEFT:
                        builder.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        break;
                    case RIGHT:
                        builder.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        break;
                    case CENTER:
                        builder.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        break;
                }
            }
            if(textStyle != null && textStyle.color != null) {
                // The nullable color is unboxed here only after the null check.
                builder.setSpan(new ForegroundColorSpan(textStyle.color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }
	
}
