package io.calvaza.app.views.textview;

/**
 * The role of a block of text: the theme key of its typeface and the space in pixels that follows
 * it as a paragraph.
 */
public enum TextRole {

    TITLE("template.mobile2.title.text.font", 4),
    SUBTITLE("template.mobile2.subject.text.font", 4),
    PARAGRAPH("template.mobile2.paragraph.text.font", 12);

    public final String key;
    public final int paragraphSpacing;

    TextRole(String key, int paragraphSpacing) {
        this.key = key;
        this.paragraphSpacing = paragraphSpacing;
    }
}
