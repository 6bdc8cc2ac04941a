package io.calvaza.app.views.listeners.scroll;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

/**
 * Shows the detached copy of a view, pinned below the header, once the view itself has scrolled
 * under the header (or off the top when there is no header), and hides it again when the view
 * comes back.
 */
public class HeaderScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    private final ScrollView scrollView;
    private final View header;
    private final View view;
    private final View detachedView;

    public HeaderScrollListener(ScrollView scrollView, View header, View view, View detachedView) {
        this.scrollView = scrollView;
        this.header = header;
        this.view = view;
        this.detachedView = detachedView;
    }

    /**
     * Only a shown view has its detached copy.
     */
    public boolean canAnimate() {
        return view.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onScrollChanged() {
        int limit = header != null ? header.getBottom() : 0;
        boolean under = view.getTop() - scrollView.getScrollY() < limit;
        detachedView.setVisibility(canAnimate() && under ? View.VISIBLE : View.GONE);
    }
}
