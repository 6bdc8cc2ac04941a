/*
 * Applies a TextStyle to a TextView and does nothing if either one is null. Bold, all caps and
 * color are only switched on, never cleared, so a style without them keeps the view's current
 * settings. Gravity is always set from the style's alignment.
 */
package io.calvaza.app.ui;

import android.graphics.Typeface;
import android.widget.TextView;

import io.calvaza.android.markup.convert.AlignmentConverter;
import io.calvaza.android.markup.model.TextStyle;

public final class TextViewStyles {

	public static void applyStyle(TextView target, TextStyle style) {
		if(target == null
				|| style == null) return;
		if(style.bold) target.setTypeface(target.getTypeface(), Typeface.BOLD);
		if(style.upperCase) target.setAllCaps(true);
		if(style.color != null) target.setTextColor(style.color);
		target.setGravity(new AlignmentConverter().toGravity(style.alignment));
	}

}
