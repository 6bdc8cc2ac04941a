package io.calvaza.app.modules.assets;

import io.calvaza.android.util.context.AppContext;
import io.calvaza.app.download.FileDownloader;
import io.calvaza.app.source.AssetFileSource;
import io.calvaza.app.source.FileUriSource;
import io.calvaza.app.source.HttpFileSource;
import io.calvaza.app.modules.FileNameSupplier;

public final class AssetFactory {

	/**
	 * The chain is asset source, then file URI reader, then HTTP loader. Each source gets its own
	 * url-to-file converter.
	 */
	public static FileDownloader createAssetSource() {
		return new AssetFileSource(
				AppContext.getContext().getAssets(), new FileNameSupplier(), createAssetReader() );
	}

	/**
	 * Creates a new HTTP client on each call.
	 */
	private static HttpFileSource createAssetLoader() {
		return new HttpFileSource( AssetsModule.newClientBuilder().build(), new FileNameSupplier() );
	}

	private static FileUriSource createAssetReader() {

		return new FileUriSource( createAssetLoader() );
	}

}
