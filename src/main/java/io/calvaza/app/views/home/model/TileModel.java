package io.calvaza.app.views.home.model;

/**
 * Place of a tile in the grid, in cells: it spans columns from column and rows from offset.
 */
public final class TileModel {

    public final int rows;
    public final int columns;
    public int column;
    public int offset;

    public TileModel(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }

    public int getEndColumn() {
        return column + columns;
    }

    public int getEndOffset() {
        return offset + rows;
    }
}
