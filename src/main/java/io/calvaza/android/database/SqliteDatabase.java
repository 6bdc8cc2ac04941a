/*
 * Binds an executor to one open SQLiteDatabase so that Database callers never touch the connection
 * themselves. Reads hand their cursor to a mapper and always close it, and writes block the caller
 * until the executor has run them.
 */
package io.calvaza.android.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.calvaza.android.function.Converter;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;

/**
 * Queries run on the calling thread. Writes run one at a time on the executor; execute returns
 * once the work is done.
 */
public final class SqliteDatabase implements Database {

    private final ExecutorService executor;
    private final SQLiteDatabase database;

    public SqliteDatabase(ExecutorService executor, SQLiteDatabase database) {
        this.executor = executor;
        this.database = database;
    }

    @Override
    public <E> E query(DatabaseQuery query, Converter<Cursor, E> mapper) {
        Cursor cursor = query.query(database);
        // The finally block closes the cursor even when the mapper throws; the null check covers a
        // query that returns no cursor.
        try {
            return mapper.convert(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void execute(final DatabaseWork work) {
        try {
            // get() blocks until the work ends, so the caller sees its writes once execute
            // returns.
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    work.run(database);
                }
            }).get();
        } catch (InterruptedException e) {
            // Restores the interrupt flag and returns without an error, even though the work may
            // still be queued or running.
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            // Unwraps the exception the work threw and rethrows it unchecked.
            throw new IllegalStateException(e.getCause());
        }
    }
}
