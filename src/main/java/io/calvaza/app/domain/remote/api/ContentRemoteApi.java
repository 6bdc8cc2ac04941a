package io.calvaza.app.domain.remote.api;

import e.f_2;

import io.calvaza.app.domain.model.Landmark;
import io.calvaza.app.model.base.Details;
import io.calvaza.app.model.base.Extras;
import io.calvaza.app.model.base.Group;
import io.calvaza.app.model.base.Summary;

import java.util.List;

/**
 * Remote content calls: the group list for one location, and a content's landmark, summary,
 * details and extras by its id; a POI with its description and first image.
 */
public interface ContentRemoteApi {
    f_2<List<Group>> fetchContentList(String locationId);

    f_2<Landmark> fetchContent(String contentId);

    f_2<Summary> fetchContentSummary(String contentId);

    f_2<Details> fetchContentImage(String contentId);

    f_2<Extras> fetchContentMeta(String contentId);

    f_2<Landmark> getPoi(String poiId);
}
