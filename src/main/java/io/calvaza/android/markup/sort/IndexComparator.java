package io.calvaza.android.markup.sort;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Comparator;

// Orders JSON objects by their numeric "index" member; a missing or non-numeric index counts as 0.
public final class IndexComparator implements Comparator {
    /**
     * Both arguments must be JsonObject instances, or the casts throw ClassCastException.
     */
    @Override
    public final int compare(Object first, Object second) {
        JsonObject json1 = (JsonObject) first;
        JsonObject json2 = (JsonObject) second;
        JsonElement index1 = json1.get("index");
        JsonElement index2 = json2.get("index");
        int value1 = index1 != null && index1 instanceof JsonPrimitive && index1.getAsJsonPrimitive().isNumber() ? index1.getAsInt() : 0;
        int value2 = index2 != null && index2 instanceof JsonPrimitive && index2.getAsJsonPrimitive().isNumber() ? index2.getAsInt() : 0;
        // Compares instead of subtracting, so indexes at opposite ends of the int range cannot
        // overflow.
        return value1 < value2 ? -1 : value1 == value2 ? 0 : 1;
    }
}
