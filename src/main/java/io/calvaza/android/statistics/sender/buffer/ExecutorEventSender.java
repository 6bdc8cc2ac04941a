/*
 * Wraps another EventStore so that its store and retrieve run on the given executor instead of the
 * caller's thread. store queues the write and returns at once, while retrieve submits the read and
 * blocks until its result is ready; with a single-threaded executor, a retrieve therefore runs
 * after any stores queued before it.
 */
package io.calvaza.android.statistics.sender.buffer;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;

public class ExecutorEventSender implements EventStore {

    private static final String TAG = "b";

    private final ExecutorService executor;
    private final EventStore delegate;

    public ExecutorEventSender(ExecutorService executor, EventStore delegate) {
        this.executor = executor;
        this.delegate = delegate;
    }

    @Override
    public final void store(final String events) {
        this.executor.execute(new Runnable() {
            @Override
            public final void run() {
                ExecutorEventSender.this.delegate.store(events);
            }
        });
    }

    @Override
    public final String retrieve() {
        try {
            // get() blocks the calling thread until the delegate's retrieve has finished on the
            // executor.
            return this.executor.submit(new Callable<String>() {
                @Override
                public final String call() throws Exception {
                    return ExecutorEventSender.this.delegate.retrieve();
                }
            }).get();
        } catch (InterruptedException | ExecutionException e) {
            // An interruption or an exception thrown by the delegate lands here, and null is
            // returned instead of events.
            Log.e(TAG, "Cannot wrap events", e);
            return null;
        }
    }
}
