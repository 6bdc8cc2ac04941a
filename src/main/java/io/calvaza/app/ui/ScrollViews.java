package io.calvaza.app.ui;

import android.view.View;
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
						// A layout still due (the pager made square) would give the callback the old sizes.
						if (scrollView.isLayoutRequested()) return true;
						scrollView.getViewTreeObserver().removeOnPreDrawListener(this);
						scrollView.scrollTo(0, 0);
						// The callback is optional. It is called once after the scroll.
						if(callback != null) callback.onScrollChanged();
						return true;
					}

				}
		);
	}

	/**
	 * Until the pager wrapper has a height, it is made square (as high as the scroll view is wide)
	 * and the frame is skipped; the listener then removes itself.
	 */
	public static void addPagerPreDrawListener(final ScrollView scrollView, final View pagerWrapper) {
		scrollView.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {

					@Override public boolean onPreDraw() {
						if (pagerWrapper.getHeight() == 0) {
							pagerWrapper.getLayoutParams().height = scrollView.getWidth();
							pagerWrapper.requestLayout();
							return false;
						}
						scrollView.getViewTreeObserver().removeOnPreDrawListener(this);
						return true;
					}

				}
		);
	}

	/**
	 * Runs once: the detached views are placed just under the header.
	 */
	public static void addDetachedViewsPreDrawListener(final ScrollView scrollView, final View header, final View... detachedViews) {
		scrollView.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {

					@Override public boolean onPreDraw() {
						scrollView.getViewTreeObserver().removeOnPreDrawListener(this);
						for (View view : detachedViews) {
							view.setTranslationY(header.getBottom());
						}
						return true;
					}

				}
		);
	}

}
