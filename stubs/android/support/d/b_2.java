package android.support.d;

import android.support.multidex.MultiDexApplication;

/**
 * Stands in for android.support.multidex.MultiDexApplication (multidex 1.0.3) under its shrunk name.
 */
public class b_2 extends MultiDexApplication {
}
