/*
 * Implements ThemeSource on top of a ConfigSource. Each scalar getter finds the element, reduces
 * it to a string, and passes that string through the matching converter. Each list getter reads a
 * JSON array at the key, keeps its object entries and sorts them with IndexComparator. It then
 * maps each entry through a model builder and drops entries that lack the fields it requires.
 * Converters receive null whenever a value is missing or is not a JSON primitive.
 */
package io.calvaza.android.markup.source;

import android.graphics.Typeface;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.validation.StringUtils;
import io.calvaza.android.markup.ConfigSource;
import io.calvaza.android.markup.ThemeSource;
import io.calvaza.android.markup.model.Caption;
import io.calvaza.android.markup.model.Geometry;
import io.calvaza.android.markup.model.Paragraph;
import io.calvaza.android.markup.model.Position;
import io.calvaza.android.markup.model.Tag;
import io.calvaza.android.markup.model.TextStyle;
import io.calvaza.android.markup.model.block.Block;
import io.calvaza.android.markup.sort.IndexComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ThemeParser implements ThemeSource {
	
	private final ConfigSource source;
	private final Converter<String, Integer> colors;
	private final Converter<String, Geometry> geometries;
	private final Converter<String, TextStyle> textStyles;
	/**
	 * Converts image values, both for getRawString and for the image fields of every list entry.
	 */
	private final Converter<String, String> images;
	private final Converter<String, Typeface> fonts;
	
	/**
	 * Orders the array entries before they are mapped, so every list getter returns its models in
	 * that order.
	 */
	private final Comparator<JsonObject> comparator = new IndexComparator();

	public ThemeParser(ConfigSource source, Converter<String, Integer> colors, Converter<String, Geometry> geometries, Converter<String, TextStyle> textStyles, Converter<String, String> images, Converter<String, Typeface> fonts) {
		this.source = source;
		this.colors = colors;
		this.geometries = geometries;
		this.textStyles = textStyles;
		this.images = images;
		this.fonts = fonts;
	}

	@Override
	public final Integer getColor(String key) {
		// A missing or non-primitive value reaches the converter as null, and whatever it returns
		// for null is the result.
		return colors.convert(asString(source.find(key)));
	}
	
	@Override
	public final String getRawString(String path) {
		return images.convert(asString(source.find(path)));
	}
	
	@Override
	public final String getText(String key) {
		// The only scalar getter with no converter: it returns the primitive's string form, or
		// null.
		return asString(source.find(key));
	}
	
	@Override
	public final Typeface getTypeface(String name) {
		return fonts.convert(asString(source.find(name)));
	}
	
	@Override
	public final int getInt(String path, int defaultValue) {
		final String value = asString(source.find(path));
		try {
			// Integer.parseInt(null) also throws NumberFormatException, so a missing key gives
			// defaultValue. Example: the JSON 12 or "12" gives 12, while "12.5" or "abc" gives
			// defaultValue.
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
	
	@Override
	public final TextStyle getTextStyle(String name) {
		return textStyles.convert(asString(source.find(name)));
	}
	
	@Override
	public final Geometry getGeometry(String path) {
		return geometries.convert(asString(source.find(path)));
	}

	@Override
	public final List<Paragraph> getPanels(String type) {
		final List<JsonObject> elements = elements(type);
		final ArrayList<Paragraph> panels = new ArrayList<Paragraph>();
		for (JsonObject p : elements) {
			final String id = asString(p.get("link"));
			final String image = images.convert(asString(p.get("image")));
			final Geometry geometry = geometries.convert(asString(p.get("geometry")));
			final Integer backgroundColor = colors.convert(asString(p.get("panel.color")));
			final TextStyle titleStyle = textStyles.convert(asString(p.get("panel.title.text.style")));
			final TextStyle iconStyle = textStyles.convert(asString(p.get("panel.subject.text.style")));
			// A panel needs geometry, a converted image and a link; the other fields may be null.
			// The "link" value goes to text and the converted image goes to link.
			if (geometry != null && image != null && id != null) {
				final Paragraph.Builder b = new Paragraph.Builder();
				b.link = image;
				b.text = id;
				b.size = geometry;
				// Only a value whose string form is "1" enables the panel, as isTrue explains.
				b.enabled = isTrue(p.get("panel.activation"));
				b.position = Position.fromString(asString(p.get("panel.position")));
				b.backgroundColor = backgroundColor;
				b.fontName = asString(p.get("panel.title.text.content"));
				b.textStyle = titleStyle;
				b.iconName = asString(p.get("panel.subject.text.content"));
				b.subtitleStyle = iconStyle;
				panels.add(new Paragraph(b, (byte) 0));
			}
		}
		return panels;
	}
	
	@Override
	public final List<Caption> getCaptionList(String type) {
		final List<JsonObject> elements = elements(type);
		final ArrayList<Caption> captions = new ArrayList<Caption>();
		for (JsonObject e : elements) {
			final String id = asString(e.get("text.content"));
			final String link = asString(e.get("link"));
			final String image = images.convert(asString(e.get("image")));
			final TextStyle style = textStyles.convert(asString(e.get("text.style")));
			final Integer color = colors.convert(asString(e.get("background.color")));
			final boolean visible = isTrue(e.get("separator.activation"));
			// A caption needs text.content, a style that converts to non-null, and a link. The
			// image and color may be null; text.content goes to body, link to title and the image
			// to link.
			if (id != null && style != null && link != null) {
				final io.calvaza.android.markup.model.Caption.Builder b = new Caption.Builder();
				b.link = image;
				b.body = id;
				b.style = style;
				b.title = link;
				b.visible = visible;
				b.color = color;
				captions.add(new Caption(b, (byte) 0));
			}
		}
		return captions;
	}
	
	@Override
	public final List<Tag> getTagList(String path) {
		final List<JsonObject> elements = elements(path);
		final ArrayList<Tag> links = new ArrayList<Tag>();
		for (JsonObject e : elements) {
			final String id = asString(e.get("link"));
			final String image = images.convert(asString(e.get("image")));
			// Both values must pass StringUtils.isNotEmpty, while the other lists only check for
			// null.
			if (StringUtils.isNotEmpty(image) && StringUtils.isNotEmpty(id)) {
				final io.calvaza.android.markup.model.Tag.Builder b = new Tag.Builder();
				b.value = image;
				b.key = id;
				links.add(new Tag(b, (byte) 0));
			}
		}
		return links;
	}

	@Override
	public final List<Block> getTabs(String type) {
		final List<JsonObject> elements = elements(type);
		final ArrayList<Block> blocks = new ArrayList<Block>();
		for (JsonObject p : elements) {
			final String tag = asString(p.get("tag"));
			final String title = asString(p.get("title"));
			final TextStyle titleStyle = textStyles.convert(asString(p.get("default.text.style")));
			final TextStyle bodyStyle = textStyles.convert(asString(p.get("selected.text.style")));
			final String image = images.convert(asString(p.get("default.image")));
			final String pressed = images.convert(asString(p.get("selected.image")));
			// Only tag is required. Styles are assigned only when they convert to non-null, which
			// leaves the builder's own values otherwise. Images are assigned even when null, and
			// the selected image goes to altText.
			if (tag != null) {
				final Block.Builder b = new Block.Builder();
				b.id = tag;
				b.label = title;
				if (titleStyle != null) {
					b.titleStyle = titleStyle;
				}
				if (bodyStyle != null) {
					b.bodyStyle = bodyStyle;
				}
				b.imageUrl = image;
				b.altText = pressed;
				blocks.add(new Block(b));
			}
		}
		return blocks;
	}

	private static boolean isTrue(JsonElement element) {
		// Compares the string form: the JSON 1 or "1" counts as true, while the JSON true gives
		// "true" and counts as false.
		return "1".equals(asString(element));
	}
	
	private static String asString(JsonElement element) {
		// JsonNull, arrays and objects are not JsonPrimitive, so each gives null; numbers and
		// booleans give their text form.
		return (element != null && element instanceof JsonPrimitive) ? element.getAsString() : null;
	}
	
	private List<JsonObject> elements(String path) {
		final ArrayList<JsonObject> elements = new ArrayList<JsonObject>();
		final JsonElement panels = source.find(path);
		// A missing path or a non-array value gives an empty list, and entries that are not
		// objects are skipped.
		if (panels != null && panels instanceof JsonArray) {
			for (JsonElement p : panels.getAsJsonArray()) {
				if (p instanceof JsonObject) {
					elements.add(p.getAsJsonObject());
				}
			}	
		}
		// Collections.sort is stable, so entries that compare equal keep their order from the
		// array.
		Collections.sort(elements, comparator);
		return elements;
	}
}
