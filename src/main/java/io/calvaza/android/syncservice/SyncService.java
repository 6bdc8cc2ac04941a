package io.calvaza.android.syncservice;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import io.calvaza.android.continuum.Continuum;
import io.calvaza.android.predicate.Predicate;
import io.calvaza.android.sync.SyncTask;

public class SyncService extends IntentService {

    private final Predicate connectivity;
    private final SyncTask runner;

    /**
     * IntentService handles queued intents one at a time on a single worker thread, so sync runs
     * started here never overlap.
     */
    public static void start(Context context) {
        context.startService(new Intent(context, SyncService.class));
    }

    /**
     * The platform needs this no-argument constructor. Dependencies come from Continuum.
     */
    public SyncService() {
        this(Continuum.authChecker, Continuum.syncRunner);
    }

    private SyncService(Predicate connectivity, SyncTask runner) {
        super(SyncService.class.getName());
        this.connectivity = connectivity;
        this.runner = runner;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Without a stored token (Continuum.authChecker) the intent is dropped, not retried.
        if (connectivity.test()) {
            runner.execute();
        }
    }
}
