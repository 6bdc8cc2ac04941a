/*
 * A TextView whose caption setExpanded switches between the show-less text when expanded and the
 * show-more text otherwise; setExpanded is package-private, so only code in this package changes
 * it.
 */
package io.calvaza.app.views.textview.collapsible;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calvaza.pmilourdes.R;

/**
 * The button that expands or collapses a CollapsibleTextView.
 */
public class ShowMoreButton extends TextView {

    public ShowMoreButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setExpanded(boolean expanded) {
        setText(expanded ? R.string.show_less : R.string.show_more);
    }
}
