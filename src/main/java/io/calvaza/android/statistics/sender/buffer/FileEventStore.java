/*
 * Buffers events in one UTF-8 file: store appends to it, and retrieve returns the whole content
 * and deletes the file, or returns null when there is no file.
 */
package io.calvaza.android.statistics.sender.buffer;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import org.apache.commons.io.FileUtils;

public class FileEventStore implements EventStore {

    private static final String TAG = "c";

    private final File file;

    public FileEventStore(File file) {
        this.file = file;
    }

    @Override
    public final void store(String events) {
        try {
            // A newline goes only between batches: a file holding "a" plus store(" b ") gives
            // "a\nb".
            String newline = this.file.exists() ? "\n" : "";
            FileUtils.writeStringToFile(this.file,
              newline + events.trim(), "utf-8", true);
        } catch (IOException e) {
            Log.e(TAG, "error appending csv lines", e);
        }
    }

    @Override
    public final String retrieve() {
        String result = null;
        try {
            if (this.file.exists()) {
                result = FileUtils.readFileToString(this.file, "utf-8");
                // Skipped when reading throws, so the file stays for the next retrieve.
                FileUtils.deleteQuietly(this.file);
            }
        } catch (IOException e) {
            Log.e(TAG, "error reading csv lines", e);
        }
        return result;
    }
}
