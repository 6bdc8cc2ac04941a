/*
 * Looks up theme values from a JSON settings file whose top level holds sections. find checks the
 * section named by keySupplier first and falls back to the "default" section. The file is read
 * once by the constructor, and load can be called again to reread it.
 */
package io.calvaza.android.markup.source;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonReader;

import io.calvaza.android.function.Supplier;
import io.calvaza.android.markup.ConfigSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public final class SettingsThemeSource implements ConfigSource {

	private final Supplier<File> fileSupplier;
	private final Supplier<String> keySupplier;
	/**
	 * Starts empty, so find returns null rather than failing when no file has been read.
	 */
	private JsonObject config = new JsonObject();

	public SettingsThemeSource(Supplier<File> fileSupplier, Supplier<String> keySupplier) {
		this.fileSupplier = fileSupplier;
		this.keySupplier = keySupplier;
		load();
	}

	@Override
	public final JsonElement find(String key) {
		// Example: the key supplier returns "fr", and the config is {"fr":{},
		// "default":{"title":"Hi"}}; find("title") misses in "fr" and returns "Hi". A missing
		// section gives null, which lookup handles.
		final JsonElement element = lookup(config.getAsJsonObject(keySupplier.get()), key);
		if (element == null) {
			return lookup(config.getAsJsonObject("default"), key);
		}
		return element;
	}

	private static JsonElement lookup(final JsonObject root, String key) {
		if (root == null) {
			return null;
		} else {
			return root.get(key);
		}
	}
	
	public final void load() {
		try {
			final FileReader reader = new FileReader(fileSupplier.get());
			try {
				// Gson returns null for an empty document, which is replaced by an empty object.
				final JsonObject loaded = new Gson().fromJson(new JsonReader(reader), JsonObject.class);
				config = loaded != null ? loaded : new JsonObject();
			} finally {
				// Closing in finally releases the file even when parsing throws. Only
				// FileNotFoundException and other IOExceptions are caught below, so a parse error
				// reaches the caller, including the constructor.
				reader.close();
			}
		} catch (FileNotFoundException e) {
			// no settings file yet: keep the current configuration
		} catch (IOException e) {
			// closing the settings file failed: the configuration is already read
		}
	}
}
