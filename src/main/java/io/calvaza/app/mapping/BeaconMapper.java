/*
 * Builds, for one tour, a map from each child node id to that child's beacons. Child nodes come
 * from the tour repository, and each child's beacon records are read as Picture objects. A
 * picture's url becomes the beacon identifier and its aspectRatio becomes the radius.
 */
package io.calvaza.app.mapping;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.validation.CollectionUtils;
import io.calvaza.android.manager.tourdata.model.Picture;
import io.calvaza.android.manager.tourdata.model.Resource;
import io.calvaza.android.manager.tourdata.source2.TourRepository;
import io.calvaza.android.rulesengine.engine.model.NodeBeacon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BeaconMapper implements Converter<String, Map<String, List<NodeBeacon>>> {

    private final TourRepository tourDataManager;

    public BeaconMapper(TourRepository tourDataManager) {
        this.tourDataManager = tourDataManager;
    }

    @Override public Map<String, List<NodeBeacon>> convert(String tourId) {
        Map<String, List<NodeBeacon>> nodeBeaconMap = new HashMap<>();

        // Both repository results are unwrapped through e.i.a_2.a(...).a() and cast to typed lists
        // without a check.
        for (Resource resource : (List<Resource>) (List) e.i.a_2.a(tourDataManager.getChildNodes(tourId)).a()) {
            String childId = resource.id;
            List<NodeBeacon> nodeBeaconList = new ArrayList<>();
            for (Picture picture : (List<Picture>) (List) e.i.a_2.a(tourDataManager.getBeacons(childId))
                    .a()) {
                NodeBeacon nodeBeacon =
                        NodeBeacon.Builder.nodeBeacon().withIdentifier(picture.url)
                                .withRadius(picture.aspectRatio).build();
                nodeBeaconList.add(nodeBeacon);
            }
            // Children with no beacons get no entry, so a tour whose nodes all lack beacons maps
            // to an empty map rather than to empty lists.
            if (CollectionUtils.isNotEmpty(nodeBeaconList)) {
                nodeBeaconMap.put(childId, nodeBeaconList);
            }
        }
        return nodeBeaconMap;
    }

}
