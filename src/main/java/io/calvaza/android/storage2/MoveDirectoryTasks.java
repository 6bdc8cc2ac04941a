/*
 * Builds a deferred task that moves a directory tree by copying it and then deleting the source.
 */
package io.calvaza.android.storage2;

import e.c.a_2;
import io.calvaza.android.function.Supplier;

import java.io.File;
import java.io.IOException;
import org.apache.commons.io.FileUtils;

public final class MoveDirectoryTasks {

    public static a_2 move(final Supplier<File> source, final Supplier<File> target) {
        return new a_2() {
            @Override
            public void call() {
                // Both suppliers are read only when the task runs, not when it is created.
                File sourcePath = source.get();
                File targetPath = target.get();

                // A null or missing source makes the task do nothing.
                if (sourcePath != null && sourcePath.exists()) {
                    try {
                        // Copy comes first, so a failed copy leaves the source in place, while a
                        // failed delete is silent and leaves both copies.
                        FileUtils.copyDirectory(sourcePath, targetPath);
                        FileUtils.deleteQuietly(sourcePath);
                    } catch (IOException e) {
                        throw new RuntimeException("unable to move directory " + sourcePath + " to " + targetPath);
                    }
                }
            }
        };
    }
}
