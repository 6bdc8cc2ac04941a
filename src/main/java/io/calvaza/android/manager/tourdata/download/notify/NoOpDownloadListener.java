/*
 * Gives every download callback an empty body. Subclasses may override onProgress, onFailure and
 * onComplete.
 */
package io.calvaza.android.manager.tourdata.download.notify;

import io.calvaza.android.manager.tourdata.model.poi.Poi;
import io.calvaza.android.manager.tourdata.download.DownloadService;

public class NoOpDownloadListener implements DownloadListener {
	@Override
	public void onProgress(DownloadService downloadService, boolean isTourset, String itemId, int imageCount) {}

	/**
	 * onItemDone is final, so subclasses cannot react to finished items.
	 */
	@Override
	public final void onItemDone(DownloadService downloadService, boolean isTourset, String itemId, Poi poi) {}

	@Override
	public void onFailure(DownloadService downloadService, boolean isTourset, String itemId, Throwable error) {}

	@Override
	public void onComplete(DownloadService downloadService, boolean isTourset, String itemId) {}
}
