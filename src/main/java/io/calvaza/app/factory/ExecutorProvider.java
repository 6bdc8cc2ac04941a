/*
 * Owns the app's shared executors and hands out database instances that run on them. Database work
 * and file work each use their own single-thread executor, so tasks of each kind run one at a time
 * in submission order. Network tasks share a fixed pool, and UI work is posted to the main looper.
 */
package io.calvaza.app.factory;

import android.os.Handler;
import android.os.Looper;

import io.calvaza.android.database.Database;
import io.calvaza.android.database.DatabaseProvider;
import io.calvaza.android.database.SqliteDatabase;
import io.calvaza.app.concurrent.queue.TaskQueue;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorProvider
{
  private static final ExecutorService databaseExecutor = Executors.newSingleThreadExecutor();
  private static final ExecutorService fileExecutor = Executors.newSingleThreadExecutor();
  /**
   * The method reference makes execute post each Runnable to the main thread's Handler.
   */
  private static final Executor mainThreadExecutor = new Handler(Looper.getMainLooper())::post;
  /**
   * The pool has exactly five threads, with zero keep-alive, and queues pending tasks in a
   * TaskQueue.
   */
  private static final ExecutorService networkExecutor = new ThreadPoolExecutor(5, 5, 0L, TimeUnit.MILLISECONDS, new TaskQueue());

  public static Database createDatabase()
  {
    // Every database instance runs on the same single database thread, so statements from separate
    // instances never run at the same time.
    return new SqliteDatabase(databaseExecutor, DatabaseProvider.get());
  }

  public static ExecutorService getFileExecutor()
  {
    return fileExecutor;
  }

  public static ExecutorService getNetworkExecutor() { return networkExecutor; }

  public static Executor getUiExecutor() { return mainThreadExecutor; }
}
