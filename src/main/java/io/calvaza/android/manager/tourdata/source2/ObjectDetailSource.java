/*
 * Declares three lookups keyed by an artwork id, returning an ObjectDetail, a TransformedAsset and
 * a GeodataInfo, each wrapped in f_2.
 */
package io.calvaza.android.manager.tourdata.source2;

import e.f_2;

import io.calvaza.android.manager.tourdata.model.view.GeodataInfo;
import io.calvaza.android.manager.tourdata.model.view.ObjectDetail;
import io.calvaza.android.manager.tourdata.model.view.TransformedAsset;

public interface ObjectDetailSource {

    f_2<ObjectDetail> getArtwork(String artworkId);

    f_2<TransformedAsset> getPerson(String artworkId);

    f_2<GeodataInfo> getText(String artworkId);
}
