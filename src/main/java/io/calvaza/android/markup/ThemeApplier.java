package io.calvaza.android.markup;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import io.calvaza.android.function.Converter;
import io.calvaza.android.markup.model.Alignment;

public final class ThemeApplier {

	public final ThemeSource provider;
	public final Converter<Alignment, Integer> colorCache;

	public ThemeApplier(ThemeSource provider, Converter<Alignment, Integer> colorCache) {
		this.provider = provider;
		this.colorCache = colorCache;
	}
	
	public final void applyBackground(View view, String key) {
		// A key with no color leaves the current background as it is. A null view is ignored.
		final Integer color = provider.getColor(key);
		if (color != null && view != null) {
			view.setBackgroundColor(color);
		}
	}
	
	public final void applyText(TextView view, String text) {
		// A missing key gives null, which clears the text.
		view.setText(provider.getText(text));
	}
	
	public final void applyTypeface(TextView view, String name) {
		final Typeface typeface = provider.getTypeface(name);
		if (typeface != null && view != null) {
			view.setTypeface(typeface);
		}
	}
}
