package io.calvaza.app.modules.assets;

import io.calvaza.android.util.context.AppContext;
import io.calvaza.app.domain.download.FileDownloader;
import io.calvaza.app.source.AssetFileSource;
import io.calvaza.app.source.FileUriSource;
import io.calvaza.app.source.HttpFileSource;
import io.calvaza.app.modules.LoaderFactory;

public final class AssetFactory {

	/**
	 * The chain is asset source, then file URI reader, then HTTP loader. createUrlCache() is
	 * called separately for the asset source and the HTTP source.
	 */
	public static FileDownloader createAssetSource() {
		return new AssetFileSource(
				AppContext.getContext().getAssets(), LoaderFactory.createUrlCache(), createAssetReader() );
	}

	/**
	 * Creates a new HTTP client on each call.
	 */
	private static HttpFileSource createAssetLoader() {
		return new HttpFileSource( HttpClientFactory.createHttpClient(), LoaderFactory.createUrlCache() );
	}

	private static FileUriSource createAssetReader() {

		return new FileUriSource( createAssetLoader() );
	}

}
