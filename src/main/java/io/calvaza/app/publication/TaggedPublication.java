/*
 * Pairs a Poi with a tag string in final fields. It is built by filling the builder's public
 * fields and calling build, and any field left unset is null in the result.
 */
package io.calvaza.app.publication;

import io.calvaza.app.data.model.Poi;

/**
 * A node with its comma separated tags.
 */
public final class TaggedPublication {
    public final Poi publication;
    public final String tags;

    public TaggedPublication(TaggedPublicationBuilder builder) {
        publication = builder.publication;
        tags = builder.tags;
    }

    public static final class TaggedPublicationBuilder {
        public Poi publication;
        public String tags;

        public TaggedPublication build() {
            return new TaggedPublication(this);
        }
    }
}
