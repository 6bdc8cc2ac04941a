package io.calvaza.android.markup.sort;

import com.google.a.i;
import com.google.a.l;
import com.google.a.o;

import java.util.Comparator;

// Orders JSON objects by their numeric "index" member; a missing or non-numeric index counts as 0.
public final class IndexComparator implements Comparator {
    /**
     * Both arguments must be l instances, or the casts throw ClassCastException.
     */
    @Override
    public final int compare(Object first, Object second) {
        l json1 = (l) first;
        l json2 = (l) second;
        i index1 = json1.a("index");
        i index2 = json2.a("index");
        int value1 = index1 != null && index1 instanceof o && index1.j().a instanceof Number ? index1.f() : 0;
        int value2 = index2 != null && index2 instanceof o && index2.j().a instanceof Number ? index2.f() : 0;
        // Compares instead of subtracting, so indexes at opposite ends of the int range cannot
        // overflow.
        return value1 < value2 ? -1 : value1 == value2 ? 0 : 1;
    }
}
