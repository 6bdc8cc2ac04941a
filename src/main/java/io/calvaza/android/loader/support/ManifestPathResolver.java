/*
 * Turns one manifest entry object into an Item, or null when the entry has no pid, no uses, or no
 * file labelled original. Scalar fields are read through getStringOrDefault and getLongOrDefault,
 * which give a default instead of failing on absent data; the use string goes through the
 * resources converter. Each element of the files array becomes an Asset whose URL falls back to
 * ManifestConfig.resolveUrl of its path; the file labelled original becomes the image and the one
 * labelled default the audio.
 */
package io.calvaza.android.loader.support;

import com.google.a.g;
import com.google.a.i;
import com.google.a.k;
import com.google.a.l;
import com.google.a.o;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.validation.CollectionUtils;
import io.calvaza.android.function.validation.StringUtils;
import io.calvaza.android.loader.ManifestConfig;
import io.calvaza.android.model.Asset;
import io.calvaza.android.model.Attribute;
import io.calvaza.android.model.Category;
import io.calvaza.android.model.Item;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ManifestPathResolver implements Converter<l, Item> {
    private final ManifestConfig urlResolver;
    private final Converter<String, List<Attribute>> resources;

    public ManifestPathResolver(
            ManifestConfig configWithLocalAssets,
            Converter<String, List<Attribute>> resources) {
        this.urlResolver = configWithLocalAssets;
        this.resources = resources;
    }

    @Override
    public final Item convert(l object) {
        if (object == null) {
            return null;
        }
        List<Asset> assets = new ArrayList();
        String pid = getStringOrDefault(object, "pid", "");
        String usages = getStringOrDefault(object, "usages", "");
        // language defaults to null, unlike the other strings, and ends up as the Item
        // description.
        String language = getStringOrDefault(object, "language", null);
        // A missing synchronise object passes null here, which getStringOrDefault answers with the
        // default given.
        Category category = Category.fromValue(getStringOrDefault(object.c("synchronise"), "defaultmode", ""));
        List<Attribute> uses = this.resources.convert(getStringOrDefault(object, "use", ""));
        Asset image = null;
        Asset audio = null;
        g files = (g) object.a.get("files");
        if (files != null) {
            Iterator localIterator = files.iterator();
            while (localIterator.hasNext()) {
                i item = (i) localIterator.next();
                l file = item.h();
                String label = getStringOrDefault(file, "label", "");
                String path = getStringOrDefault(file, "path", "");
                String url = getStringOrDefault(file, "url", "");
                // An explicit url wins; only an absent or empty url is rebuilt from the file's
                // path.
                if (StringUtils.isEmpty(url)) {
                    url = this.urlResolver.resolveUrl(path);
                }
                Asset.Builder builder = new Asset.Builder();
                String md5 = getStringOrDefault(file, "md5", "");
                String mimeType = getStringOrDefault(file, "mimetype", "");
                long sizeBytes = getLongOrDefault(file, "size", 0L);
                builder.md5 = md5;
                builder.mimeType = mimeType;
                builder.label = label;
                builder.path = path;
                builder.url = url;
                builder.sizeBytes = sizeBytes;
                Asset asset = new Asset(builder);
                // the "original" file is kept apart and not listed with the other assets
                switch (label) {
                    case "original":
                        image = asset;
                        continue;
                    case "default":
                        audio = asset;
                        break;
                    default:
                        break;
                }
                assets.add(asset);
            }
        }
        // Lacking any of pid, uses or the original image drops the whole entry as null, even when
        // other files were read.
        if ((StringUtils.isEmpty(pid)) || (CollectionUtils.isEmpty(uses)) || (image == null)) {
            return null;
        }
        Item.Builder tourBuilder = new Item.Builder();
        String string = pid;
        String string1 = language;
        Category item = category;
        List<Attribute> localArrayList = uses;
        Asset image1 = image;
        Asset audio1 = audio;
        List<Asset> assets1 = assets;
        String subtitle = usages;

        // Fields are not mapped by name: pid becomes title, which WarmUpAction keys its map by,
        // language becomes description and usages becomes subtitle.
        tourBuilder.title = string;
        tourBuilder.description = string1;
        tourBuilder.category = item;
        tourBuilder.attributes = localArrayList;
        tourBuilder.image = image1;
        tourBuilder.audio = audio1;
        tourBuilder.assets = assets1;
        tourBuilder.subtitle = subtitle;

        return new Item(tourBuilder);
    }

    /**
     * Gives the default for a null object, a missing key, an element that is a k, or an element
     * whose j() is null; otherwise the text from the primitive's c().
     */
    private static String getStringOrDefault(l object, String key, String defaultValue) {
        i element;
        if (object == null) {
            element = null;
        } else {
            element = object.a(key);
        }
        if (element == null) {
            return defaultValue;
        }
        if ((element instanceof k)) {
            return defaultValue;
        }
        o primitive = element.j();
        if (primitive == null) {
            return defaultValue;
        }
        return primitive.c();
    }

    /**
     * Follows the same fallback rules as getStringOrDefault but reads the number through e(); a
     * missing size gives 0.
     */
    private static long getLongOrDefault(l object, String key, long defaultValue) {
        i element;
        if (object == null) {
            element = null;
        } else {
            element = object.a(key);
        }

        if (element == null) {
            return defaultValue;
        }

        if ((element instanceof k)) {
            return defaultValue;
        }

        o primitive = element.j();

        if (primitive == null) {
            return defaultValue;
        }

        return primitive.e();
    }
}
