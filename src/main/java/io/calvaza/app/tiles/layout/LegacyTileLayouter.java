/*
 * Lays out home items in list order on a four-column grid. Each tile's start column comes from
 * findBestSpanStart over the running column heights, and the columns it covers are then raised.
 * Unlike TileLayouter, it stores the chosen column index in offset and that column's height in
 * column. It also sizes the span by the tile's rows value.
 */
package io.calvaza.app.tiles.layout;

import io.calvaza.android.function.Converter;
import io.calvaza.android.util.ArrayUtils;
import io.calvaza.app.home.items.HomeItem;
import io.calvaza.app.views.home.model.TileModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class LegacyTileLayouter implements Converter<List<HomeItem>, List<TileModel>> {

    private final int[] columnHeights = new int[4];

    @Override public List<TileModel> convert(List<HomeItem> fromTiles) {
        List<TileModel> toList = new ArrayList<>();
        // columnHeights is an instance field reused across calls, so it is zeroed here and every
        // layout starts from empty columns.
        Arrays.fill(columnHeights, 0);
        for (HomeItem fromTile : fromTiles) {
            TileModel toTile = new TileModel(fromTile.getHeight(), fromTile.getColumns());
            // The span width passed is toTile.rows, and it is checked against the four columns.
            toTile.offset = findBestSpanStart(toTile.rows, columnHeights);
            toTile.column = columnHeights[toTile.offset];
            for (int columnIndex = 0; columnIndex < columnHeights.length; columnIndex++) {
                // Only columns from offset up to but not including getEndOffset() change, and
                // Math.max leaves a column that is already higher untouched.
                if (columnIndex >= toTile.offset && columnIndex < toTile.getEndOffset()) {
                    columnHeights[columnIndex] = Math.max(
                        columnHeights[columnIndex],
                        toTile.getEndColumn());
                }
            }
            toList.add(toTile);
        }
        return toList;
    }

    // Start of the lowest run of largeSize columns that are all no higher than its first column.
    private static int findBestSpanStart(int largeSize, int[] columnHeights) {
        int bestStartIndex = 0;
        // Only a start strictly below the tallest column can win, so equal heights such as the
        // all-zero start return 0, and ties keep the leftmost start. Example: heights [2,0,0,1]
        // with span 2 gives start 1, because 0 is less than 2 and columns 1 and 2 are both at most
        // 0.
        int bestHeight = ArrayUtils.max(columnHeights);
        for (int startIndex = 0; startIndex < columnHeights.length; startIndex++) {
            int currentHeight = columnHeights[startIndex];
            if (currentHeight < bestHeight && startIndex + largeSize <= columnHeights.length) {
                boolean largeMatch = true;
                for (int largeIndex = 0; largeIndex < largeSize && largeMatch; largeIndex++) {
                    largeMatch &= columnHeights[startIndex + largeIndex] <= currentHeight;
                }
                if (largeMatch) {
                    bestHeight = currentHeight;
                    bestStartIndex = startIndex;
                }
            }
        }
        return bestStartIndex;
    }
}
