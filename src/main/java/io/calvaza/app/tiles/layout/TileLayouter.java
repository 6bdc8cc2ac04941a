/*
 * Lays out home items in list order on a four-column grid. Each tile's start column comes from
 * findBestSpanStart, its offset is that column's current height, and every column it covers is
 * raised to at least its end offset. The heights array is a field, reset at the start of each
 * convert call.
 */
package io.calvaza.app.tiles.layout;

import io.calvaza.android.function.Converter;
import io.calvaza.android.util.ArrayUtils;
import io.calvaza.app.home.items.HomeItem;
import io.calvaza.app.views.home.model.TileModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class TileLayouter implements Converter<List<HomeItem>, List<TileModel>> {

    private final int[] columnHeights = new int[4];

    @Override public List<TileModel> convert(List<HomeItem> fromModels) {
        List<TileModel> toModels = new ArrayList<>();
        Arrays.fill(columnHeights, 0);
        for (HomeItem fromModel : fromModels) {
            TileModel toModel = new TileModel(fromModel.getHeight(), fromModel.getColumns());
            // The span width is the tile's columns value, and a span wider than four columns fits
            // nowhere, so it falls back to column 0.
            toModel.column = findBestSpanStart(toModel.columns, columnHeights);
            toModel.offset = columnHeights[toModel.column];
            for (int columnIndex = 0; columnIndex < columnHeights.length; columnIndex++) {
                // Only columns from column up to but not including getEndColumn() change, and
                // Math.max keeps a column that is already taller.
                if (columnIndex >= toModel.column && columnIndex < toModel.getEndColumn()) {
                    columnHeights[columnIndex] = Math.max(
                        columnHeights[columnIndex],
                        toModel.getEndOffset());
                }
            }
            toModels.add(toModel);
        }
        return toModels;
    }

    // Start of the lowest run of largeSize columns that are all no higher than its first column.
    private static int findBestSpanStart(int largeSize, int[] columnHeights) {
        // The result stays 0 when no start qualifies, for example when all columns are equal.
        int bestStartIndex = 0;
        int bestHeight = ArrayUtils.max(columnHeights);
        for (int startIndex = 0; startIndex < columnHeights.length; startIndex++) {
            int currentHeight = columnHeights[startIndex];
            // Example: heights [0,3,0,0] with span 2 rejects start 0 because column 1 is higher
            // than 0. It then accepts start 2, since 0 is below 3 and columns 2 and 3 are both 0.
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
