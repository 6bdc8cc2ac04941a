/*
 * Small helpers for colour alpha, clickable wrappers and clamped progress fractions.
 */
package io.calvaza.android.util;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;

import com.calvaza.pmilourdes.R;

public final class LayoutUtils {
	/**
	 * Alpha is a fraction from 0 to 1, so 0.5 becomes (int) 127.5, which is 127.
	 */
	public static int applyAlpha(float alpha, int base) {
		return Color.argb((int) (alpha * 255), Color.red(base), Color.green(base), Color.blue(base));
	}

	/**
	 * Clickable, the wrapper's foreground drawable can reflect press state over the target, which
	 * must not already have a parent.
	 */
	public static FrameLayout wrapClickable(View target) {
		FrameLayout wrapper = new FrameLayout(target.getContext());
		wrapper.addView(target);
		wrapper.setForeground(ContextCompat.getDrawable(target.getContext(),
				R.drawable.bg_button_transparent));
		wrapper.setClickable(true);

		return wrapper;
	}

	public static float normalizedProgress(int progress, int min, int max) {
		float extent = max - min;

		// A zero range returns 0 instead of dividing by zero.
		if (extent == 0) {
			return 0;
		}

		// For progress 75 in 50..150, this is 25 / 100 = 0.25, then clamped to 0..1.
		float value = (progress - min) / extent;

		return Math.min(Math.max(value, 0), 1);
	}
}
