package io.calvaza.app.header;

/**
 * The search part of a header: the link that the search button runs and the theme key of its
 * image. NONE shows no search button.
 */
public final class HeaderMode {

    public static final HeaderMode NONE = new HeaderMode(null, null);

    public final String url;
    public final String label;

    public HeaderMode(String url, String label) {
        this.url = url;
        this.label = label;
    }
}
