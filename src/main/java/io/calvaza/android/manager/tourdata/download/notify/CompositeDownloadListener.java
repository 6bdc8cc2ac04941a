/*
 * Forwards every download event to a fixed list of listeners, calling them in constructor order
 * with unchanged arguments.
 */
package io.calvaza.android.manager.tourdata.download.notify;

import io.calvaza.android.manager.tourdata.model.poi.Poi;
import io.calvaza.android.manager.tourdata.download.DownloadService;

import java.util.Arrays;
import java.util.List;

public final class CompositeDownloadListener implements DownloadListener {
	
	private final List<DownloadListener> listeners;

	public CompositeDownloadListener(DownloadListener...downloadListeners) {
		// Arrays.asList wraps the varargs array as a fixed-size list; calling with no listeners
		// gives a composite that does nothing.
		listeners = Arrays.asList(downloadListeners);
	}

	@Override
	public final void onProgress(DownloadService downloadService, boolean isTourset, String itemId, int imageCount) {
		for(DownloadListener listener: listeners) {
			// An exception thrown by one listener ends the loop, so the listeners after it miss
			// that event; the same holds in each method below.
			listener.onProgress(downloadService, isTourset, itemId, imageCount);
		}
	}

	@Override
	public final void onItemDone(DownloadService downloadService, boolean isTourset, String itemId, Poi poi) {
		for(DownloadListener listener: listeners) {
			listener.onItemDone(downloadService, isTourset, itemId, poi);
		}
	}

	@Override
	public final void onFailure(DownloadService downloadService, boolean isTourset, String itemId, Throwable error) {
		for(DownloadListener listener: listeners) {
			listener.onFailure(downloadService, isTourset, itemId, error);
		}
	}

	@Override
	public final void onComplete(DownloadService downloadService, boolean isTourset, String itemId) {
		for(DownloadListener listener: listeners) {
			listener.onComplete(downloadService, isTourset, itemId);
		}
	}
}
