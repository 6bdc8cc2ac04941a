package io.calvaza.android.markup;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.Supplier;
import io.calvaza.android.theme.json.JsonConfigSource;
import io.calvaza.android.theme.json.LogcatLogger;
import io.calvaza.android.markup.section.SectionKeySupplier;

import java.io.File;

/**
 * Static holders for the shared config source, theme and applier. They stay null until assigned.
 */
public final class ThemeRegistry {

	public static final class Settings {

		public Supplier<String> nameProvider;
		public Supplier<File> themeDir;
		public Supplier<File> settingsFile;

		/**
		 * The default resolves every font name to null, so no custom typeface applies until this
		 * is replaced.
		 */
		public Converter<String, Typeface> fontCache = new Converter<String, Typeface>() {
			@Override
			public final Typeface convert(String font) {
				return null;
			}
		};
		public AssetManager assets;
		public Logger logger;

		public Settings(final Context context) {
			assets = context.getAssets();

			// These suppliers build the path on each call, inside the app's internal files
			// directory.
			themeDir = new Supplier<File>() {
				@Override
				public final File get() {
					return new File(context.getFilesDir(), "calvaza-ui");
				}
			};
			settingsFile = new Supplier<File>() {
				@Override
				public final File get() {
					return new File(context.getFilesDir(), "settings.json");
				}
			};
			logger = new LogcatLogger("calvaza-ui");
			nameProvider = new SectionKeySupplier();
		}
	}

	public static JsonConfigSource configSource;
	public static ThemeSource theme;
	public static ThemeApplier applier;
}
