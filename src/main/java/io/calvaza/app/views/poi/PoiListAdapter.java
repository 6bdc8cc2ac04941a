/*
 * Shows POIs as PoiTile views: each tile is wrapped in a clickable frame, and each bind converts
 * the POI id through the rule-based converter and passes the result, plus the configured scale and
 * mode, to the tile.
 */
package io.calvaza.app.views.poi;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.calvaza.android.function.Converter;
import io.calvaza.android.util.LayoutUtils;
import io.calvaza.app.data.model.Poi;
import io.calvaza.app.modules.rules.RulesHolder;
import io.calvaza.app.support.mapping.RuleBasedConverter;
import io.calvaza.app.views.SelectableListAdapter;

public class PoiListAdapter extends SelectableListAdapter {

	/**
	 * Built from the JS rules; its output for a POI id becomes the tile's media id.
	 */
	public Converter<String, String> titleCache;

	public PoiListAdapter() {
		titleCache = new RuleBasedConverter(RulesHolder.getJsRules());
	}

	private float scale = 1.0f;

	private int mode = 0;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return buildHolder(parent, viewType);
	}

	/**
	 * Only stores the values; tiles pick them up at their next bind.
	 */
	public final void configure(float scale, int mode) {
		this.scale = scale;
		this.mode = mode;
	}

	/**
	 * viewType is ignored, so every row built here gets the same kind of tile.
	 */
	public PoiViewHolder buildHolder(ViewGroup parent, int viewType) {
		PoiTile tile = new PoiTile(parent.getContext());
		FrameLayout wrapper = LayoutUtils.wrapClickable(tile);

		return new PoiViewHolder(wrapper, tile);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
			int position) {
		super.onBindViewHolder(viewHolder, position);
		PoiViewHolder holder = (PoiViewHolder) viewHolder;
		Poi entry = (Poi) getItem(position);

		String id = titleCache.convert(entry.id);

		holder.tile.init(entry, id, scale, mode);
	}

	static public final class PoiViewHolder extends RecyclerView.ViewHolder {

		public final PoiTile tile;

		PoiViewHolder(FrameLayout rootView, PoiTile tile) {
			super(rootView);
			this.tile = tile;
		}
	}
}
