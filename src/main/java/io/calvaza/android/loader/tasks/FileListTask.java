package io.calvaza.android.loader.tasks;

import e.c.d_2;

import java.io.File;
import org.apache.commons.io.FileUtils;

public final class FileListTask implements d_2 {

    private final File[] files;

    /**
     * Nothing happens until the task is called. Files are then deleted in array order.
     */
    public FileListTask(final File[] files) {
        this.files = files;
    }

    @Override
    public Object call() {
        for (File file : files) {
            FileUtils.deleteQuietly(file);
        }
        return e.a_2.a();
    }
}
