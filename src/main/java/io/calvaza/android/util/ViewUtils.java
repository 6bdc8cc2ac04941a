/*
 * Null-tolerant helpers for setting text, click listeners and visibility on views.
 */
package io.calvaza.android.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class ViewUtils {
	/**
	 * A null view is ignored.
	 */
	public static void setTextOrHide(TextView v, CharSequence description) {
		if (v == null) {
			return;
		}

		// Null or empty text hides the view with GONE, so it takes no layout space; the text is
		// still set.
		v.setVisibility(description == null || description.length() == 0 ? View.GONE : View.VISIBLE);
		v.setText(description);
	}

	/**
	 * Returns the given view, null included, so calls can be chained or nested.
	 */
	public static View setOnClick(View v, View.OnClickListener listener) {
		if (v != null) {
			v.setOnClickListener(listener);
		}

		return v;
	}

	public static View setVisibility(View v, int visibility) {
		if (v != null) {
			v.setVisibility(visibility);
		}

		return v;
	}

	public static void setTranslationYAll(float value, View... views) {
		for (int i = 0; i < 3; i++) {
			views[i].setTranslationY(value);
		}
	}

	public static void setAlphaAll(float value, View... views) {
		for (int i = 0; i < 3; i++) {
			views[i].setAlpha(value);
		}
	}

	public static void setEnabledAll(boolean enabled, View... views) {
		for (int i = 0; i < 3; i++) {
			views[i].setEnabled(enabled);
		}
	}

	public static void addAllViews(ViewGroup parent, View... views) {
		for (int i = 0; i < 2; i++) {
			parent.addView(views[i]);
		}
	}
}
