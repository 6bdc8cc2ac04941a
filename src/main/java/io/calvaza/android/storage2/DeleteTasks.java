package io.calvaza.android.storage2;

import e.c.d_2;

import java.io.File;

public final class DeleteTasks {

    /**
     * Nothing happens until the returned task is called. Files are then handled in argument order.
     */
    public static d_2 delete(final File... files) {
        return new d_2() {
            @Override
            public Object call() {
                for (File file : files) {
                    org.a.a.a.a_2.b(file);
                }
                return e.a_2.a();
            }
        };
    }
}
