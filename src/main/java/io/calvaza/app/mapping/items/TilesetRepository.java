package io.calvaza.app.mapping.items;

import io.calvaza.android.function.validation.CollectionUtils;
import io.calvaza.android.markup.ThemeSource;
import io.calvaza.android.markup.model.Paragraph;
import io.calvaza.app.model.orientation.ScreenSize;
import io.calvaza.app.provider.SessionComponent;

import java.util.List;

/**
 * The tiles of a tileset screen in the theme, e.g. "template.mobile2.tileset.screen.home.list.entries".
 * Tablets read the ".list.tablet.entries" list first when the theme has one.
 */
public final class TilesetRepository {

    private final ThemeSource theme;
    private final SessionComponent screen;

    public TilesetRepository(ThemeSource theme, SessionComponent screen) {
        this.theme = theme;
        this.screen = screen;
    }

    public List<Paragraph> getTiles(String screenName) {
        String prefix = "template.mobile2.tileset.screen." + screenName + ".list.";
        if (screen.getConfig() != ScreenSize.PHONE) {
            List<Paragraph> tiles = theme.getPanels(prefix + "tablet.entries");
            if (CollectionUtils.isNotEmpty(tiles)) {
                return tiles;
            }
        }
        return theme.getPanels(prefix + "entries");
    }
}
