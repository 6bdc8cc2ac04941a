/*
 * Immutable pairing of a local File with a storage id and a checksum, copied from a Builder; every
 * field is null unless set.
 */
package io.calvaza.app.model.files;

import java.io.File;

public final class CachedFile {

    public final File file;
    public final String storageId;
    public final String checksum;

    public CachedFile(Builder builder) {
        file = builder.file;
        storageId = builder.storageId;
        checksum = builder.checksum;
    }

    public static final class Builder {

        public File file;
        public String storageId;
        public String checksum;

    }
}
