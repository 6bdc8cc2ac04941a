/*
 * Receives a Place that is to be added as an attachment.
 */
package io.calvaza.app.domain.view;

import io.calvaza.app.model.places.Place;

public interface AttachmentCallback {
    void addItem(Place attachment);
}
