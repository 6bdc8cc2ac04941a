package io.calvaza.app.mapping;

import io.calvaza.android.model.Asset;
import io.calvaza.android.model.Item;
import io.calvaza.android.function.Converter;
import io.calvaza.android.manager.tourdata.model.poi.Poi;
import io.calvaza.android.manager.tourdata.model.poi.Translation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TourEntryMapper implements Converter<Item, List<Poi>> {

    @Override
    public List<Poi> convert(Item item) {
        return toTourEntries(item);
    }

    /**
     * Groups assets into one Poi per item title, keeping the order in which titles first appear.
     */
    public static List<Poi> toTourEntries(Item item) {
        Map<String, Poi.PoiBuilder> poiBuilderMap = new HashMap<>();
        List<String> keys = new ArrayList<String>();
        List<Asset> assetList = new ArrayList<Asset>(item.assets);
        assetList.add(item.image);
        for (Asset asset : assetList) {
            long id = asset.sizeBytes;
            String subtitle = item.subtitle;
            String title = item.title;
            String mimeType = asset.mimeType;
            String md5 = asset.md5;
            String path = asset.path;
            String label = asset.label;
            String url = asset.url;
            // Only http or https urls are kept as the audio URL. Any other value becomes null.
            url = url != null && (url.startsWith("http://") || url.startsWith("https://")) ? url : null;

            // Assets missing a title, md5 or path add nothing. An item whose assets all lack
            // these yields an empty list.
            if (title == null || md5 == null || path == null) {
                continue;
            }
            String key = title + "-";
            if (!poiBuilderMap.containsKey(key)) {
                keys.add(key);
                Poi.PoiBuilder poiBuilder = new Poi.PoiBuilder();
                poiBuilder.id = title;
                poiBuilder.category = null;
                poiBuilder.address = null;
                poiBuilder.imageUrl = null;
                poiBuilder.name = subtitle;
                poiBuilderMap.put(key, poiBuilder);
            }
            Translation.TranslationBuilder translationBuilder = new Translation.TranslationBuilder();
            translationBuilder.body = mimeType;
            translationBuilder.description = md5;
            translationBuilder.intro = path;
            translationBuilder.audioUrl = url;
            translationBuilder.id = id;
            translationBuilder.title = label;
            translationBuilder.videoUrl = null;
            Translation translation = translationBuilder.build();
            // A translation whose label is "original" becomes the default. A later one replaces
            // an earlier one. All others are added as extra translations.
            if ("original".equals(translation.title)) {
                poiBuilderMap.get(key).defaultTranslation = translation;
            } else {
                poiBuilderMap.get(key).addTranslation(translation);
            }
        }

        List<Poi> result = new ArrayList<>();
        for (String key : keys) {
            result.add(poiBuilderMap.get(key).build());
        }
        return result;
    }

}
