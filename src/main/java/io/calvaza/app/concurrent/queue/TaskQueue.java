package io.calvaza.app.concurrent.queue;

import java.util.concurrent.LinkedBlockingQueue;

/**
<<<<<<< HEAD
 * The network executor's tasks, run in the order they come.
=======
 * The unbounded first-in first-out queue of the tasks waiting for a worker thread.
>>>>>>> loader
 */
public final class TaskQueue extends LinkedBlockingQueue<Runnable> {
}
