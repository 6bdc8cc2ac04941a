/*
 * Declares the DatabaseQuery builders for tour nodes, which select them either through a tour id
 * with its TourRecord or by a list of node ids; the geo variants add map positions.
 */
package io.calvaza.app.tourdata.query;

import io.calvaza.android.database.DatabaseQuery;
import io.calvaza.app.tour.TourRecord;

import java.util.List;

public interface NodeQuery {

    DatabaseQuery getGeoAssets();

    DatabaseQuery findNodes(String tourId, TourRecord mineTour);

    DatabaseQuery findNodesByIds(List<String> nodeIds);

    DatabaseQuery findGeoNodes(String tourId, TourRecord mineTour);

    DatabaseQuery findGeoNodesByIds(List<String> nodeIds);

    DatabaseQuery findRelatedNodes(String tourId, TourRecord tour);
}
