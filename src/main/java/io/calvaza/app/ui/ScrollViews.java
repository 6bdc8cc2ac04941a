package io.calvaza.app.ui;

import android.view.ViewTreeObserver;
import android.widget.ScrollView;

public final class ScrollViews {

	/**
	 * Runs once. The listener removes itself, then scrolls to the top just before the next draw,
	 * after layout.
	 */
	public static void scrollToTopWhenDrawn(final ScrollView scrollView, final ViewTreeObserver.OnScrollChangedListener callback) {
		scrollView.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {

					@Override public boolean onPreDraw() {
						scrollView.getViewTreeObserver().removeOnPreDrawListener(this);
						scrollView.scrollTo(0, 0);
						// The callback is optional. It is called once after the scroll.
						if(callback != null) callback.onScrollChanged();
						return true;
					}

				}
		);
	}

}
