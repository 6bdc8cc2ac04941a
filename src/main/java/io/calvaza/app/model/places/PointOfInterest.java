/*
 * Place of type POI that carries an id, a Landmark and an Event position. A fluent Builder
 * collects the values and build() passes it to the private constructor, which copies them into
 * final fields.
 */
package io.calvaza.app.model.places;

import io.calvaza.app.event.Event;
import io.calvaza.app.domain.model.Landmark;

public final class PointOfInterest extends Place {

    private final long id;
    public final Landmark landmark;
    public final Event position;

    /**
     * Delegates to the private constructor; the byte argument is ignored.
     */
    public PointOfInterest(Builder builder, byte unused) {
        this(builder);
    }

    private PointOfInterest(Builder builder) {
        id = builder.id;
        landmark = builder.landmark;
        position = builder.position;
    }

    @Override
    public final long getId() {
        return id;
    }

    @Override
    public final PlaceType getType() {
        return PlaceType.POI;
    }

    public static final class Builder {

        public long id;
        public Landmark landmark;
        public Event position;

        /**
         * Each setter returns the same builder so calls chain, e.g. new
         * Builder().id(7).landmark(l).build(); unset id stays 0 and landmark and position stay
         * null.
         */
        public Builder id(long id) {
            this.id = id;
            return this;
        }

        public Builder landmark(Landmark landmark) {
            this.landmark = landmark;
            return this;
        }

        public Builder position(Event position) {
            this.position = position;
            return this;
        }

        public PointOfInterest build() {
            return new PointOfInterest(this);
        }
    }
}
