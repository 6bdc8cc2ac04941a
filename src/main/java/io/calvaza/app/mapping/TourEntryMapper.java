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
            String name = asset.name;
            String url = asset.url;
            String mimeType = asset.mimeType;
            String checksum = asset.checksum;
            String localPath = asset.localPath;
            // Only http or https paths are kept as the audio URL. Any other value becomes null.
            localPath = localPath != null && (localPath.startsWith("http://") || localPath.startsWith("https://")) ? localPath : null;

            // Assets missing a title, URL or MIME type add nothing. An item whose assets all lack
            // these yields an empty list.
            if (title == null || url == null || mimeType == null) {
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
            translationBuilder.body = name;
            translationBuilder.description = url;
            translationBuilder.intro = mimeType;
            translationBuilder.audioUrl = localPath;
            translationBuilder.id = id;
            translationBuilder.title = checksum;
            translationBuilder.videoUrl = null;
            Translation translation = translationBuilder.build();
            // A translation whose checksum is "original" becomes the default. A later one replaces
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
