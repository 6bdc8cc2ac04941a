package io.calvaza.android.markup;

import android.graphics.Typeface;

import io.calvaza.android.markup.model.Caption;
import io.calvaza.android.markup.model.Geometry;
import io.calvaza.android.markup.model.Paragraph;
import io.calvaza.android.markup.model.Tag;
import io.calvaza.android.markup.model.TextStyle;
import io.calvaza.android.markup.model.block.Block;

import java.util.List;

/**
 * Typed theme values looked up by key or path. Single-value getters may return null for a missing
 * key. getInt falls back to defaultValue instead.
 */
public interface ThemeSource {
	
	Integer getColor(String key);
	String getRawString(String path);
	String getText(String key);
	Typeface getTypeface(String name);
	int getInt(String path, int defaultValue);
	
	TextStyle getTextStyle(String name);
	Geometry getGeometry(String path);
	List<Paragraph> getPanels(String type);
	List<Caption> getTextItems(String type);
	List<Tag> getImageLinks(String key);
	List<Block> getTabs(String string);
}
