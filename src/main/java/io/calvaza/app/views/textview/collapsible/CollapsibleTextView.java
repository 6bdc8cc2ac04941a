/*
 * Starts at four lines with link movement on. onClick switches between four lines and no limit and
 * shows the same state on the show-more button. setText replaces each URLSpan in spanned text with
 * a ClickableSpan that reports the URL to the listener, so a tap does not open the URL through the
 * span itself.
 */
package io.calvaza.app.views.textview.collapsible;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Text shown on a few lines until its show-more button expands it. The links in it go to the
 * listener.
 */
public class CollapsibleTextView extends TextView implements View.OnClickListener {

    public interface Listener {
        void onLinkClicked(String url);
    }

    private static final int COLLAPSED_LINES = 4;

    private ShowMoreButton showMoreButton;
    private Listener listener;
    private boolean expanded;

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        // Without LinkMovementMethod, the clickable spans would get no taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setShowMoreButton(ShowMoreButton button) {
        this.showMoreButton = button;
        button.setOnClickListener(this);
        // The button takes the current state straight away, whenever it is attached.
        button.setExpanded(expanded);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Plain strings pass through unchanged, so links are reported only for Spanned text.
        if (text instanceof Spanned) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            for (final URLSpan link : builder.getSpans(0, builder.length(), URLSpan.class)) {
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (listener != null) {
                            listener.onLinkClicked(link.getURL());
                        }
                    }
                }, builder.getSpanStart(link), builder.getSpanEnd(link), builder.getSpanFlags(link));
                // Removing the URLSpan leaves the new span as the only link over that text.
                builder.removeSpan(link);
            }
            text = builder;
        }
        super.setText(text, type);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The button shows only when the text has more lines than the collapsed view holds.
        if (showMoreButton != null && !expanded) {
            // If there is no layout yet, the text counts as not cut.
            boolean cut = getLayout() != null && getLayout().getLineCount() > COLLAPSED_LINES;
            showMoreButton.setVisibility(cut ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Once expanded, onLayout no longer hides the button, so it stays visible for collapsing
        // again.
        expanded = !expanded;
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        showMoreButton.setExpanded(expanded);
    }
}
