/*
 * Interface declaring no methods; Continuum.collectionStore is typed with it.
 */
package io.calvaza.android.core;

public interface Marker {

}
