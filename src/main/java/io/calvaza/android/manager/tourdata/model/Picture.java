/*
 * Image URL plus float aspect ratio; an untouched builder gives an empty URL rather than null, and
 * a ratio of 0.
 */
package io.calvaza.android.manager.tourdata.model;

public final class Picture {
    public final String url;
    public final float aspectRatio;

    public Picture(PictureBuilder builder) {
        url = builder.url;
        aspectRatio = builder.aspectRatio;
    }

    public static final class PictureBuilder {
        public String url = "";
        public float aspectRatio;
    }
}
