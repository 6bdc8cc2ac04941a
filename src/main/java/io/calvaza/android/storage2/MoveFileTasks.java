package io.calvaza.android.storage2;

import e.c.a_2;
import io.calvaza.android.function.Supplier;

import java.io.File;
import java.io.IOException;

public final class MoveFileTasks {

    /**
     * Suppliers are resolved at call time. A null or nonexistent source makes the task a no-op
     * without any error.
     */
    public static a_2 move(final Supplier<File> source, final Supplier<File> target) {
        return new a_2() {
            @Override
            public void call() {
                File sourcePath = source.get();
                File targetPath = target.get();

                if (sourcePath != null && sourcePath.exists()) {
                    try {
                        // If the first call throws, the second is skipped and the failure surfaces
                        // as an unchecked exception naming both paths.
                        org.a.a.a.a_2.a(sourcePath, targetPath);
                        org.a.a.a.a_2.b(sourcePath);
                    } catch (IOException e) {
                        throw new RuntimeException("unable to move file " + sourcePath + " to " + targetPath);
                    }
                }
            }
        };
    }
}
