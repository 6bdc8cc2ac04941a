package io.calvaza.android.markup;

import com.google.gson.JsonElement;

/**
 * Lookup of raw JSON configuration values by key.
 */
public interface ConfigSource {
	/**
	 * looks up an element based on the given key.
	 * 
	 * @param key the key
	 * @return found element, or null
	 */
	JsonElement find(String key);
}
