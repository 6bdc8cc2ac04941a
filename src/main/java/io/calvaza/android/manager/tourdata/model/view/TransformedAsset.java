/*
 * Immutable asset record with id, pid, usage, language, path, MIME type, title, description,
 * checksum and version. It is created either by filling TransformedAssetBuilder's public fields
 * and calling build(), or by passing the builder to the public constructor.
 */
package io.calvaza.android.manager.tourdata.model.view;

public final class TransformedAsset {
    public final String id;
    public final String pid;

    private final String usage;
    private final String language;
    private final String path;
    public final String mimeType;
    private final String title;
    public final String description;
    private final String checksum;
    private final String version;

    public TransformedAsset(TransformedAssetBuilder builder) {
        id = builder.id;
        pid = builder.pid;
        usage = builder.usage;
        language = builder.language;
        path = builder.path;
        mimeType = builder.mimeType;
        title = builder.title;
        description = builder.description;
        checksum = builder.checksum;
        version = builder.version;
    }

    public static final class TransformedAssetBuilder {
        public String id;
        public String pid;
        public String usage;
        public String language;
        public String path;
        public String mimeType;
        public String title;
        public String description;
        public String checksum;
        public String version;

        /**
         * Copies the builder's current values, so the builder can be changed and built again to
         * make further independent assets.
         */
        public TransformedAsset build() {
            return new TransformedAsset(this);
        }
    }
}
