/*
 * Kinds of media file that a tour or POI item can carry.
 */
package io.calvaza.app.content.media;

public enum MediaType {
    IMAGE,
    VIDEO,
    AUDIO,
    TEXT,
    ZIP,
    KML
}
