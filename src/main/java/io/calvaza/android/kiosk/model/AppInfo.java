/*
 * Immutable record of a timestamp, name and description copied from a Builder, whose name and
 * description start as empty strings and timestamp as zero.
 */
package io.calvaza.android.kiosk.model;

public class AppInfo {

    public final long timestamp;
    public final String name;
    public final String description;

    public AppInfo(Builder builder) {
        this.timestamp = builder.timestamp;
        this.name = builder.name;
        this.description = builder.description;
    }

    public static final class Builder {

        long timestamp;
        String name = "";
        String description = "";

        public Builder() {

        }

    }

}
