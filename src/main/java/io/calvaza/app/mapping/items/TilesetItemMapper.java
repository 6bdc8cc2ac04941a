package io.calvaza.app.mapping.items;

import io.calvaza.android.function.Converter;
import io.calvaza.android.markup.model.Paragraph;
import io.calvaza.app.home.items.HomeItem;
import io.calvaza.app.home.items.links.LinkItem;

/**
 * A theme tile becomes a link tile; the Paragraph holds its link in text and its image in link.
 */
public final class TilesetItemMapper implements Converter<Paragraph, HomeItem> {

    @Override
    public HomeItem convert(Paragraph tile) {
        LinkItem item = new LinkItem(tile.text);
        item.image = tile.link;
        item.height = tile.size.height;
        item.columns = tile.size.width;
        item.panelEnabled = tile.enabled;
        item.panelPosition = tile.position;
        item.panelColor = tile.backgroundColor;
        item.title = tile.fontName;
        item.titleStyle = tile.textStyle;
        item.subtitle = tile.iconName;
        item.subtitleStyle = tile.subtitleStyle;
        return item;
    }
}
