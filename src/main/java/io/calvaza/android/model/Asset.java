package io.calvaza.android.model;

/**
 * Every field is taken from the Builder as-is and none is checked, so unset strings stay null and
 * sizeBytes is 0.
 */
public final class Asset {

    public final String checksum;
    public final String localPath;
    public final String mimeType;
    public final String name;
    public final long sizeBytes;
    public final String url;

    public Asset(Builder builder) {
        this.url = builder.url;
        this.mimeType = builder.mimeType;
        this.localPath = builder.localPath;
        this.checksum = builder.checksum;
        this.sizeBytes = builder.sizeBytes;
        this.name = builder.name;
    }

    public static final class Builder {
        public String checksum;
        public String localPath;
        public String mimeType;
        public String name;
        public long sizeBytes;
        public String url;
    }
}
