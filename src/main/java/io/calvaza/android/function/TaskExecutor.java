/*
 * Single-method interface that accepts a Runnable; when and on which thread it runs is left to
 * implementations.
 */
package io.calvaza.android.function;

public interface TaskExecutor {

	void execute(Runnable task);

}
