/*
 * Turns the tiles the repository holds for a named screen into HomeItems. load passes
 * repository.getTiles(screenName) to e.b_2.b and hands d a function that converts each Paragraph
 * through the mapper. The field holds the TilesetItemMapper as a Converter from Paragraph to
 * HomeItem.
 */
package io.calvaza.app.repository.tileset;

import e.c.e_2;

import io.calvaza.android.function.Converter;
import io.calvaza.android.markup.model.Paragraph;
import io.calvaza.app.home.items.HomeItem;
import io.calvaza.app.mapping.items.TilesetItemMapper;
import io.calvaza.app.mapping.items.TilesetRepository;

/**
 * Emits the tiles of a tileset screen, in theme order, as grid items.
 */
public final class TilesetDataLoader {

    private final TilesetRepository repository;
    private final Converter<Paragraph, HomeItem> mapper;

    public TilesetDataLoader(TilesetRepository repository, TilesetItemMapper mapper) {
        this.repository = repository;
        this.mapper = mapper;
    }

    public e.b_2<HomeItem> load(String screenName) {
        return e.b_2.b(repository.getTiles(screenName)).d(new e_2<Paragraph, HomeItem>() {
            @Override
            public HomeItem call(Paragraph tile) {
                return mapper.convert(tile);
            }
        });
    }
}
