package io.calvaza.app.views.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Spinner;

import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.android.util.DimensionUtils;
import io.calvaza.android.util.ImageUrlResolver;
import io.calvaza.android.util.ViewUtils;
import io.calvaza.app.model.map.MapSet;
import io.calvaza.app.views.images.UrlImageView;

/**
 * Represents a spinner with an additional icon view, both 
 * backed by a {@link FrameLayout} view for easy theming. 
 *
 */
public class MapSelectorSpinner extends FrameLayout {
	
	/**
	 * The adapter holding the mapping view and data model.
	 */
	public final MapSelectorAdapter adapter = new MapSelectorAdapter();
	
	/**
	 * The underlying {@link Spinner} view.
	 */
	private final Spinner spinner;
		
	/**
	 * Creates an instance with the provided {@code context}.
	 * @param context The application context.
	 */
	public MapSelectorSpinner(final Context context) {
		this(context, null);
	}
	
	/**
	 * Creates an instance with the provided {@code context}
	 * and {@code attrs}. 
	 * @param context The application context.
	 * @param attrs A set of user defined attributes.
	 */
	public MapSelectorSpinner(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * Creates an instance with the provided parameters.
	 * @param context The application context.
	 * @param attrs A set of user defined attributes.
	 * @param defStyle The default style for this instance. 
	 */
	public MapSelectorSpinner(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		
		// Create the spinner.
		spinner = new Spinner(context, Spinner.MODE_DROPDOWN);
		// The adapter field is initialised before the constructor body runs, so it is ready to
		// bind here.
		spinner.setAdapter(adapter);
		
		// Create the additional image view.
		final UrlImageView chooseMapIcon = new UrlImageView(context);
		// The icon is a fixed 32dp square, pinned to the end edge, vertically centred, with a 12dp
		// end margin.
		final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				DimensionUtils.dpToPx(32.0f), DimensionUtils.dpToPx(32.0f));
		params.gravity = Gravity.END|Gravity.CENTER_VERTICAL;
		params.setMargins(0, 0, DimensionUtils.dpToPx(12.0f), 0);
		chooseMapIcon.setImageUrl(ImageUrlResolver.resolve(
				ThemeRegistry.theme.getRawString("template.mobile2.maps.selector.pictogram.choose.image")));
		// The icon is added after the spinner, so the FrameLayout draws it on top of the spinner's
		// end area.
		chooseMapIcon.setLayoutParams(params);

		// Wire up the child views.
		ViewUtils.addAllViews(this, new View[] {
				spinner, chooseMapIcon
		});
		
		// Apply theme.
		final Integer bgcolor = ThemeRegistry.theme.getColor("template.mobile2.maps.selector.background.color");
		// White is used when the theme defines no background color. The frame and spinner get the
		// same value, and MapSelectorAdapter uses the same key and fallback, so keep them in sync.
		setBackgroundColor(bgcolor == null ? Color.WHITE : bgcolor);
		spinner.setBackgroundColor(bgcolor == null ? Color.WHITE : bgcolor);
	}
	
	/**
	 * Sets the item selection listener on the managed spinner.
	 * @param listener An {@link AdapterView.OnItemSelectedListener} instance.
	 */
	public void setOnItemSelectedListener(final AdapterView.OnItemSelectedListener listener) {
		spinner.setOnItemSelectedListener(listener);
	}
	
	/**
	 * Sets the currently selected map in the spinner.
	 * @param mapset A {@link MapSet} instance.
	 */
	public void setMapSelected(final MapSet mapset) {
		// The map is located by MapSet.equals within the adapter's list, so the list must be
		// filled before this call.
		spinner.setSelection(adapter.mapList.indexOf(mapset));
	}
}
