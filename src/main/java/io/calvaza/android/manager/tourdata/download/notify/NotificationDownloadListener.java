/*
 * Shows a download's state in one notification with a fixed id. onProgress puts the service in the
 * foreground with an indeterminate notice and resets the counters. Each onItemDone then replaces
 * that notice with a progress notice. onFailure or onComplete replaces it with a final notice and
 * leaves the foreground state, and passing false keeps that last notice visible. The counters are
 * shared fields, so one instance follows one download at a time.
 */
package io.calvaza.android.manager.tourdata.download.notify;

import android.app.NotificationManager;
import android.content.Context;

import io.calvaza.android.manager.tourdata.model.poi.Poi;
import io.calvaza.android.manager.tourdata.download.DownloadService;
import io.calvaza.android.manager.tourdata.notification.NotificationFactory;

public final class NotificationDownloadListener implements DownloadListener {
	
	private final NotificationFactory notifications;
	/**
	 * The total passed to onProgress, used as the maximum in progress notices.
	 */
	private int progress;
	/**
	 * Items finished since the last onProgress. It is pre-incremented, so with a total of 5 the
	 * first onItemDone reports 1 of 5.
	 */
	private int itemCount;
	/**
	 * Reusing one id makes each notify replace the foreground notice instead of adding another.
	 */
	private final int notificationId = 124;

	public NotificationDownloadListener(NotificationFactory notifications) {
		this.notifications = notifications;
	}
	
	@Override
	public final void onProgress(DownloadService downloadService, boolean isTourset, String itemId, int imageCount) {
		downloadService.startForeground(notificationId, notifications.createIndeterminateNotification(isTourset, itemId));
		progress = imageCount;
		itemCount = 0;
	}
	
	@Override
	public final void onItemDone(DownloadService downloadService, boolean isTourset, String itemId, Poi poi) {
		((NotificationManager) downloadService.getSystemService(Context.NOTIFICATION_SERVICE))
		.notify(notificationId, notifications.createProgressNotification(isTourset, itemId, progress, ++itemCount));
		
	}
	
	@Override
	public final void onFailure(DownloadService downloadService, boolean isTourset, String itemId, Throwable error) {
		((NotificationManager) downloadService.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId,
				notifications.createErrorNotification());
		downloadService.stopForeground(false);
	}
	
	@Override
	public final void onComplete(DownloadService downloadService, boolean isTourset, String itemId) {
		((NotificationManager) downloadService.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId,
				notifications.createCompleteNotification());
		downloadService.stopForeground(false);
	}
}
