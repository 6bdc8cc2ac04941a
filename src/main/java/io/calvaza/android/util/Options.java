/*
 * Static settings shared across the library, which HtmlUtils reads as the HTML tag handler.
 * Builder holds defaults for each setting, and the static fields stay null, or 0 for mode, until
 * assigned.
 */
package io.calvaza.android.util;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.Html;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.Supplier;
import io.calvaza.android.device.LocaleProvider;
import io.calvaza.android.util.html.NoOpTagHandler;

import java.io.File;

public final class Options {
	public static Html.TagHandler tagHandler;
	public static Converter<Bitmap, Bitmap> bitmapTransform;
	public static Supplier<File> directoryProvider;
	public static Supplier<String> localeProvider;
	public static int mode;

	public static final class Builder {
		private final Application application;
		/**
		 * Defaults to the public DCIM directory on external storage.
		 */
		public Supplier<File> directoryProvider = new Supplier<File>() {
			@Override
			public File get() {
				return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			}
		};
		/**
		 * Defaults to the identity transform, returning the same bitmap.
		 */
		public Converter<Bitmap, Bitmap> bitmapTransform = new Converter<Bitmap, Bitmap>() {
			@Override
			public Bitmap convert(Bitmap object) {
				return object;
			}
		};
		public Supplier<String> localeProvider = new LocaleProvider();
		/**
		 * Leaves unknown HTML tags without effect on the output.
		 */
		public Html.TagHandler tagHandler = new NoOpTagHandler();
		public int mode;

		public Builder(Application application) {
			this.application = application;
		}
	}
}
