package io.calvaza.android.statistics.sender.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import io.calvaza.android.statistics.Analytics;
import io.calvaza.android.statistics.action.Action;
import io.calvaza.android.statistics.sender.EventSender;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventSenderService extends Service implements Runnable {

    private final Action buffer;

    private final EventSender flusher;

    private final ExecutorService executor;

    // non-args constructor is mandatory
    @SuppressWarnings("unused")
    public EventSenderService() {
        this(Analytics.sender, Analytics.scheduler);
    }

    public EventSenderService(EventSender flusher, Action scheduler) {
        // Don't start this guy if Analytics has not been initialized
        if (flusher == null || scheduler == null) {
            this.stopSelf();
        }
        // One background thread runs the send loop away from the main thread.
        this.executor = Executors.newSingleThreadExecutor();

        this.flusher = flusher;
        this.buffer = scheduler;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Don't start the loop if Analytics has not been initialized
        if (this.flusher == null || this.buffer == null) {
            this.stopSelf();
            return;
        }
        // The loop starts once per service creation; onStartCommand starts no further loop.
        this.executor.execute(this);
    }

    @Override
    public void onDestroy() {
        this.executor.shutdown();
        super.onDestroy();
    }

    @Override
    public void run() {
        // perform runs at least once and again after every flush that returns true; the service stops
        // itself once flush returns false.
        do {
            this.buffer.perform();
        } while (this.flusher.flush());
        this.stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // This is a started service
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the process is killed, the system does not recreate this service by itself.
        return START_NOT_STICKY;
    }
}
