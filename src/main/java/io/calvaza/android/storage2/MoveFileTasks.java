/*
 * Builds a deferred task that moves a single file by copying it and then deleting the original.
 */
package io.calvaza.android.storage2;

import e.c.a_2;
import io.calvaza.android.function.Supplier;

import java.io.File;
import java.io.IOException;
import org.apache.commons.io.FileUtils;

public final class MoveFileTasks {

    public static a_2 move(final Supplier<File> source, final Supplier<File> target) {
        return new a_2() {
            @Override
            public void call() {
                // Paths come from the suppliers at run time, so they reflect state when the task
                // executes.
                File sourcePath = source.get();
                File targetPath = target.get();

                // A null or nonexistent source is skipped without error.
                if (sourcePath != null && sourcePath.exists()) {
                    try {
                        // The original is deleted only after a successful copy, and a failed
                        // delete leaves it in place without reporting.
                        FileUtils.copyFile(sourcePath, targetPath);
                        FileUtils.deleteQuietly(sourcePath);
                    } catch (IOException e) {
                        throw new RuntimeException("unable to move file " + sourcePath + " to " + targetPath);
                    }
                }
            }
        };
    }
}
