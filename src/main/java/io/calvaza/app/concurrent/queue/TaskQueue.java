package io.calvaza.app.concurrent.queue;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * The network executor's tasks, run in the order they come.
 */
public final class TaskQueue extends LinkedBlockingQueue<Runnable> {
}
