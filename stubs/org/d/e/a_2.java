// Stand-in for osmdroid's shrunk resource class org.osmdroid.library.R (made by aapt from the AAR's res/).
package org.d.e;

public final class a_2 {

    /** R.drawable */
    public static final class a_3 {
        public static final int marker_default = org.osmdroid.library.R.drawable.marker_default;
    }
}
