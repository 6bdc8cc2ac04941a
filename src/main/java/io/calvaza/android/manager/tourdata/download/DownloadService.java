/*
 * Runs each start request that carries an item id on the given executor, passing the service, the
 * tourset flag and the id to the LoadListener. It also counts those requests so that the service
 * stops itself once each one has been closed with finishRequest. Intents that are null or have no
 * item id are neither counted nor run, and binding is refused by returning null.
 */
package io.calvaza.android.manager.tourdata.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import io.calvaza.android.manager.tourdata.fetch.callback.LoadListener;

import java.util.concurrent.Executor;

public abstract class DownloadService extends Service {
	
	/**
	 * Requests dispatched but not yet closed; each increment in onStartCommand needs exactly one
	 * matching finishRequest call.
	 */
	private int activeRequests;
	private final LoadListener worker;
	private final Executor executor;

	public DownloadService(LoadListener worker, Executor executor) {
		this.worker = worker;
		this.executor = executor;
	}
	
	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		if(intent != null) {
			final String itemId = intent.getStringExtra("io.calvaza.android.manager.tourdata.EXTRA_ITEM_ID");
			if(itemId != null) {
				activeRequests++;
				executor.execute(new Runnable() { @Override public final void run() {
					worker.onResult(DownloadService.this,
							intent.getBooleanExtra("io.calvaza.android.manager.tourdata.EXTRA_IS_TOURSET", false), itemId);
				}});
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	public final void finishRequest() {
		// The service stops only when the count returns to zero, so calling this more often than
		// requests were started drives it negative and it never stops.
		if(--activeRequests == 0) {
			stopSelf();
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
