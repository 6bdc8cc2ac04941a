/*
 * Gives access to a Database and releases it through close.
 */
package io.calvaza.android.manager.tourdata.source;

import io.calvaza.android.database.Database;

public interface DatabaseSource {

    void close();

    Database database();

}
