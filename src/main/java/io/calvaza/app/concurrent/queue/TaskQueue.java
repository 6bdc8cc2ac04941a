package io.calvaza.app.concurrent.queue;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * The unbounded first-in first-out queue of the tasks waiting for a worker thread.
 */
public final class TaskQueue extends LinkedBlockingQueue<Runnable> {
}
