/*
 * Android calls chooseHeight for each line the span covers. Only a line whose end reaches the
 * span's end gets its descent and bottom raised by spacing pixels, so a span over several lines
 * gets exactly one gap.
 */
package io.calvaza.app.text.style.spans;

import android.graphics.Paint;
import android.text.Spanned;
import android.text.style.LineHeightSpan;

/**
 * Adds space below the last line of the text it covers.
 */
public final class ParagraphSpacingSpan implements LineHeightSpan {

    private final int spacing;

    public ParagraphSpacingSpan(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
        if (end >= ((Spanned) text).getSpanEnd(this)) {
            fm.descent += spacing;
            fm.bottom += spacing;
        }
    }
}
