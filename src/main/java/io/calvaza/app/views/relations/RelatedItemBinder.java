package io.calvaza.app.views.relations;

import io.calvaza.app.model.base.Group;

/**
 * Interface for a view in the form of a row that displays a related item.
 * <p>
 * This interface requires the implementations to have a method to
 * <ul>
 * <li/>set itself to a configuration
 * <li/>bind itself to a certain related item
 * </ul>
 */
public interface RelatedItemBinder {

    /**
     * Sets the configuration to render the related item.
     *
     * @param config the config to be used
     */
    void setConfig(RelatedLayoutConfig config);

    /**
     * Sets the item to render.
     *
     * @param item the item to be rendered
     */
    void bind(Group item);

}
