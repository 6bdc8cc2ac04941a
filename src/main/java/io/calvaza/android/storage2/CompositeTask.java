/*
 * Runs its tasks in list order, and an exception from one stops the rest from running.
 */
package io.calvaza.android.storage2;

import e.c.a_2;

import java.util.List;

public final class CompositeTask implements a_2 {

    private final List<a_2> tasks;

    public CompositeTask(List<a_2> tasks) {
        this.tasks = tasks;
    }

    @Override
    public void call() {
        for (a_2 task : tasks) {
            task.call();
        }
    }
}
