package io.calvaza.app.home.items;

import io.calvaza.android.markup.model.Position;
import io.calvaza.android.markup.model.TextStyle;
import io.calvaza.app.views.home.TileType;

/**
 * A tile of a grid: its size in cells, its image and the panel that carries its title and
 * subtitle. The panel shows only when it is enabled.
 */
public class HomeItem {

    public final TileType type;
    public int height = 1;
    public int columns = 1;
    public String image;
    public CharSequence title;
    public CharSequence subtitle;
    public TextStyle titleStyle;
    public TextStyle subtitleStyle;
    public Integer panelColor;
    public Position panelPosition = Position.BOTTOM;
    public boolean panelEnabled;

    public HomeItem(TileType type) {
        this.type = type;
    }

    public int getHeight() {
        return height;
    }

    public int getColumns() {
        return columns;
    }
}
