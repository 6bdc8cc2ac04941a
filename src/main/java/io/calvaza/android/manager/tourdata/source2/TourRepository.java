package io.calvaza.android.manager.tourdata.source2;

import e.f_2;

import io.calvaza.android.manager.tourdata.model.GeoPoint;
import io.calvaza.android.manager.tourdata.model.ItemInfo;
import io.calvaza.android.manager.tourdata.model.Picture;
import io.calvaza.android.manager.tourdata.model.Resource;

import java.util.List;

/**
 * In the database implementation, every server or userServer value is matched against a language
 * column. Rows with no language are returned whatever value is passed.
 */
public interface TourRepository {

    f_2<List<String>> getTourIds(String userServer);
    
    /**
     * Method looks up the pid matching the given identifier and language.
     *
     * @param poiIdentifier The identifier to look up.
     * @param server        The value the language is matched against.
     * @return Observable that will return a matching tourId, null if none can be found.
     */
    @Deprecated
    f_2<String> getTourIdByIdentifier(String poiIdentifier, String server);

    f_2<List<ItemInfo>> getRelations(String tourPid, String userServer);

    f_2<List<Resource>> getChildNodes(String tourPid);

    /**
     * The pids of the child nodes of the tour, one by one.
     */
    e.b_2<String> findNodeIds(String tourPid);

    f_2<Boolean> hasParent(String tourPid, String pid);

    f_2<List<GeoPoint>> getGeodata(String pid);

    f_2<Resource> getNode(String pid);

    f_2<String> getLanguage(String pid);

    /**
     * The database implementation returns "" when the IN_APP row has no google value, and null
     * when there is no row.
     */
    f_2<String> getInAppGoogleId(String pid);

    /**
     * Method retrieves all beacons associated with the given pid.
     *
     * @param pid The pid of the node to retrieve the beacons.
     * @return Observable that will return a list of beacons.
     */
    f_2<List<Picture>> getBeacons(String pid);
}
