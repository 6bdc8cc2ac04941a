package io.calvaza.android.manager.tourdata.transform;

import android.net.Uri;

import io.calvaza.android.function.Converter;
import io.calvaza.android.manager.tourdata.model.poi.Poi;

/**
 * AssetUriMapper converts a poi to an asset uri based on the poi identifier.
 */
public final class AssetUriMapper implements Converter<Poi, Uri> {

    private final Uri baseUri;

    /**
     * Converter used for converting an item id to a filename
     */
    private final Converter<String, String> nameMapper;


    /**
     * @param nameMapper mapper for converting item identifiers to file names.
     * @param baseUri content base uri to prepend uri with.
     */
    public AssetUriMapper(final Converter<String, String> nameMapper, final Uri baseUri) {
        this.nameMapper = nameMapper;
        this.baseUri = baseUri;
    }


    /**
     * Convert an item to a local file uri.
     *
     * @param input Poi object to build local content uri for.
     * @return resolved location for the item.
     */
    @Override public Uri convert(final Poi input) {
        if(input == null) return null;

        final String name = nameMapper.convert(input.id);
        final Uri.Builder builder = baseUri.buildUpon();
        return builder.appendPath("calvaza-ui").appendPath("inventory-assets").appendPath(name).build();
    }

}
