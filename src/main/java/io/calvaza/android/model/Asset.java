/*
 * Immutable description of one downloadable media file, copied field by field from a mutable
 * Builder whose fields start as null and zero.
 */
package io.calvaza.android.model;

public final class Asset {

    public final String label;
    public final String url;
    public final String path;
    public final String mimeType;
    public final long sizeBytes;
    public final String md5;

    /**
     * No validation is done, so any Builder field left unset stays null, or 0 for sizeBytes.
     */
    public Asset(Builder builder) {
        this.md5 = builder.md5;
        this.path = builder.path;
        this.url = builder.url;
        this.label = builder.label;
        this.sizeBytes = builder.sizeBytes;
        this.mimeType = builder.mimeType;
    }

    public static final class Builder {
        public String label;
        public String url;
        public String path;
        public String mimeType;
        public long sizeBytes;
        public String md5;
    }
}
