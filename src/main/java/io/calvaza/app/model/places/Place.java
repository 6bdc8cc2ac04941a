package io.calvaza.app.model.places;

/**
 * Base for places exposing a numeric id and a PlaceType; POI is the only type.
 */
public abstract class Place {

    public abstract long getId();

    public abstract PlaceType getType();

    public enum PlaceType {
        POI
    }
}
