/*
 * Receives the events of a download run for one item, tourset or not: a progress report with an
 * image count, each finished Poi, a failure with its cause, and completion.
 */
package io.calvaza.android.manager.tourdata.download.notify;

import io.calvaza.android.manager.tourdata.model.poi.Poi;
import io.calvaza.android.manager.tourdata.download.DownloadService;

public interface DownloadListener {

	void onProgress(DownloadService downloadService, boolean isTourset, String itemId, int imageCount);

	void onItemDone(DownloadService downloadService, boolean isTourset, String itemId, Poi poi);

	void onFailure(DownloadService downloadService, boolean isTourset, String itemId, Throwable error);

	void onComplete(DownloadService downloadService, boolean isTourset, String itemId);
}
