package io.calvaza.app.views.map;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.android.markup.model.TextStyle;
import io.calvaza.android.util.HtmlUtils;
import io.calvaza.app.model.map.MapSet;
import io.calvaza.app.ui.TextViewStyles;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the map selector spinner component.
 *
 */
public final class MapSelectorAdapter extends BaseAdapter {

	/**
	 * The list of maps.
	 */
	public final List<MapSet> mapList = new ArrayList<MapSet>();
	
	/**
	 * The theme for the displayed views.
	 */
	private final TextStyle titleStyle = ThemeRegistry.theme.getTextStyle(
			"template.mobile2.maps.selector.title.text.style");
	
	/**
	 * The background color.
	 */
	private final Integer backgroundColor = ThemeRegistry.theme.getColor(
			"template.mobile2.maps.selector.background.color");
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getCount() {
		// The count follows mapList directly. After changing the list, callers must call
		// notifyDataSetChanged for the spinner to refresh.
		return mapList.size();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object getItem(final int pos) {
		return getMapAt(pos);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long getItemId(final int pos) {
		// Every item reports id 0, so items are told apart only by position.
		return 0L;
	}
	
	/**
	 * Retrieves the {@link MapSet} at the specified index.
	 * @param pos The position of the map set to retrieve.
	 * @return A {@link MapSet} object.
	 */
	public MapSet getMapAt(final int pos) {
		// List.get throws for a position outside 0..size-1.
		return mapList.get(pos);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View getView(final int pos, final View convertView, final ViewGroup parent) {
		View view = convertView;
		// Background and text style are applied only when inflating. Recycled views keep them, and
		// only the text is reset for each position.
		if (view == null) {
			// Inflating against the parent without attaching gives the parent's layout params. The
			// layout root must be a TextView because of the cast below.
			view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.view_spinner_item, parent, false);
			view.setBackgroundColor(getBackgroundColor());
			TextViewStyles.applyStyle((TextView)view, titleStyle);
		}
		
		((TextView)view).setText(
				HtmlUtils.trimNewlines(getMapAt(pos).config.displayName));
		return view;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public View getDropDownView(final int pos, final View convertView, final ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// The drop-down rows use their own layout but get the same background and title style
			// as the collapsed view.
			view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.view_spinner_dropdown_item, parent, false);
			view.setBackgroundColor(getBackgroundColor());
			TextViewStyles.applyStyle((TextView)view, titleStyle);
		}
		
		((TextView)view).setText(
				HtmlUtils.trimNewlines(getMapAt(pos).config.displayName));
		return view;
	}
	
	/**
	 * Returns the background color (a default value is returned if the 
	 * current theme does not define it).
	 * @return An integer value.
	 */
	private int getBackgroundColor() {
		// Falls back to white, matching the fallback in MapSelectorSpinner for the same theme key.
		return (backgroundColor == null) ? Color.WHITE : backgroundColor;
	}
}
