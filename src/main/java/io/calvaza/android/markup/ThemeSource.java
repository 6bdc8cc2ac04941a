/*
 * Read-only theme lookup in which scalar getters return one value for a key and list getters
 * return model objects built from an array at a key. The default methods are aliases, so an
 * implementation supplies only the abstract getters.
 */
package io.calvaza.android.markup;

import android.graphics.Typeface;

import io.calvaza.android.markup.model.Caption;
import io.calvaza.android.markup.model.Geometry;
import io.calvaza.android.markup.model.Paragraph;
import io.calvaza.android.markup.model.Tag;
import io.calvaza.android.markup.model.TextStyle;
import io.calvaza.android.markup.model.block.Block;

import java.util.List;

public interface ThemeSource {
	
	Integer getColor(String key);
	String getRawString(String path);
	String getText(String key);
	Typeface getTypeface(String name);
	/**
	 * defaultValue is returned when the stored value cannot be used as an int.
	 */
	int getInt(String path, int defaultValue);
	
	TextStyle getTextStyle(String name);
	Geometry getGeometry(String path);
	List<Paragraph> getPanels(String type);
	List<Caption> getCaptionList(String type);
	List<Tag> getTagList(String key);
	List<Block> getTabs(String string);
	
	// Other names the callers use: text values, and image values as a local file path.
	default String getString(String key) { return getText(key); }
	default String text(String key) { return getText(key); }
	/**
	 * getUrl goes through getText, while getImageUrl goes through getRawString; in ThemeParser
	 * only the latter applies the image converter.
	 */
	default String getUrl(String key) { return getText(key); }
	default String string(String key) { return getRawString(key); }
	default String getImageUrl(String key) { return getRawString(key); }
	default Integer color(String key) { return getColor(key); }
	default TextStyle textStyle(String key) { return getTextStyle(key); }
}
