/*
 * Applies theme values from a ThemeSource to Android views: background colors, text styles, text
 * and typefaces, each looked up by key. The color, style and typeface setters do nothing when the
 * view or the looked-up value is null. The alignment converter passed in turns a style's alignment
 * into a gravity.
 */
package io.calvaza.android.markup;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import io.calvaza.android.function.Converter;
import io.calvaza.android.markup.model.Alignment;
import io.calvaza.android.markup.model.TextStyle;

public final class ThemeApplier {

	public final ThemeSource provider;
	public final Converter<Alignment, Integer> colorCache;

	public ThemeApplier(ThemeSource provider, Converter<Alignment, Integer> colorCache) {
		this.provider = provider;
		this.colorCache = colorCache;
	}
	
	public final void apply(View view, String key) {
		// applyStyle, applyColor and applyBackgroundColor all end here, so each of them sets only
		// the background color.
		final Integer color = provider.getColor(key);
		if (color != null && view != null) {
			view.setBackgroundColor(color);
		}
	}
	
	// Other names the callers use for apply.
	public final void applyStyle(View view, String key) { apply(view, key); }
	public final void applyColor(View view, String key) { apply(view, key); }
	public final void applyBackgroundColor(View view, String key) { apply(view, key); }
	
	public final void applyTextStyle(TextView view, String key) {
		// As TextViewStyles: false flags clear nothing, and the gravity comes from the alignment.
		final TextStyle style = provider.getTextStyle(key);
		if (style != null && view != null) {
			// Passing the current typeface keeps its family and only adds the bold style.
			if (style.bold) view.setTypeface(view.getTypeface(), Typeface.BOLD);
			if (style.upperCase) view.setAllCaps(true);
			if (style.color != null) view.setTextColor(style.color);
			view.setGravity(colorCache.convert(style.alignment));
		}
	}
	
	public final void applyText(TextView view, String text) {
		// The looked-up text is set as is; a missing key gives null from ThemeParser, which a
		// TextView shows as empty text.
		view.setText(provider.getText(text));
	}
	
	public final void applyTypeface(TextView view, String name) {
		// A null typeface, which the default font converter in ThemeRegistry.Builder always
		// returns, leaves the view's typeface unchanged.
		final Typeface typeface = provider.getTypeface(name);
		if (typeface != null && view != null) {
			view.setTypeface(typeface);
		}
	}
}
