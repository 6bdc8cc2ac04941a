/*
 * Holds app-wide theme wiring: a Builder that gathers, from a Context, the pieces needed to set up
 * theming, and static slots for the shared settings source, theme source and applier.
 */
package io.calvaza.android.markup;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.Supplier;
import io.calvaza.android.device.LocaleProvider;
import io.calvaza.android.markup.source.SettingsThemeSource;
import io.calvaza.android.theme.json.LogcatLogger;

import java.io.File;

public final class ThemeRegistry {

	public static final class Builder {

		public Supplier<String> localeProvider;
		public Supplier<File> assetsDir;
		public Supplier<File> settingsFile;

		/**
		 * The default font converter returns null for every name, so typefaces stay unchanged
		 * until another converter is assigned.
		 */
		public Converter<String, Typeface> fontProvider = new Converter<String, Typeface>() {
			@Override
			public final Typeface convert(String font) {
				return null;
			}
		};
		public AssetManager context;
		public Logger displayMetrics;

		/**
		 * Keeps only the context's AssetManager in a field; the suppliers below capture the
		 * context itself.
		 */
		public Builder(final Context context) {
			this.context = context.getAssets();

			// Each get builds a new File under the app's files directory, so the path is resolved
			// when it is asked for, not at construction.
			assetsDir = new Supplier<File>() {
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
			displayMetrics = new LogcatLogger("calvaza-ui");
			localeProvider = new LocaleProvider();
		}
	}

	/**
	 * These static fields start as null and are read and written directly, so code that reads them
	 * must run after they are assigned.
	 */
	public static SettingsThemeSource source;
	public static ThemeSource theme;
	public static ThemeApplier applier;
}
