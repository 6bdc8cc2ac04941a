/*
 * Pairs a file on disk with a string key, copied from a mutable Builder.
 */
package io.calvaza.android.model;

import java.io.File;

public final class StoredFile {

    public final File file;
    public final String key;

    public StoredFile(Builder builder) {
        this.file = builder.file;
        this.key = builder.key;
    }

    public static final class Builder {
        public File file;
        public String key;
    }
}
