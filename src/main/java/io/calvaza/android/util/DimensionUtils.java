/*
 * Converts density-independent pixels to pixels using the application's display metrics.
 */
package io.calvaza.android.util;

import android.content.res.Resources;
import android.util.TypedValue;

import io.calvaza.android.util.context.AppContext;

public final class DimensionUtils {
	public static int dpToPx(float dp) {
		// Needs the Application set in ApplicationHolder before this runs.
		Resources res = AppContext.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
		// The cast truncates, so 3dp at density 1.5 gives 4.5, then 4.
		return (int) px;
	}
}
