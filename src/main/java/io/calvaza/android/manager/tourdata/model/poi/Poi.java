/*
 * Point-of-interest model with name, category, address, image URL, a default Translation and
 * further translations. The constructor is private, so every Poi is created through PoiBuilder.
 */
package io.calvaza.android.manager.tourdata.model.poi;

import java.util.ArrayList;
import java.util.List;

public class Poi {
    public final String id;
    public final String name;
    public final String category;

    private final String address;
    public final String imageUrl;
    public final Translation defaultTranslation;
    public final List<Translation> translations;


    private Poi(PoiBuilder builder) {
        id = builder.id;
        name = builder.name;
        category = builder.category;
        address = builder.address;
        imageUrl = builder.imageUrl;
        defaultTranslation = builder.defaultTranslation;
        translations = builder.translations;
    }

    public static final class PoiBuilder {
        public String id = "";
        public String name;
        public String category;
        public String address;
        public String imageUrl;
        /**
         * Defaults to a translation built from an untouched TranslationBuilder: id 0, empty title,
         * description, intro and body, and null audio and video URLs.
         */
        public Translation defaultTranslation = new Translation.TranslationBuilder().build();
        /**
         * Package-private; the built Poi keeps this same list object rather than a copy.
         */
        List<Translation> translations = new ArrayList<>();

        /**
         * Appends the translation as given and returns the builder so calls can be chained.
         */
        public PoiBuilder addTranslation(Translation translation) {
            translations.add(translation);

            return this;
        }

        public Poi build() {
            return new Poi(this);
        }
    }
}
