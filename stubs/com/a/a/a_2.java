// Stand-in for ThreeTenABP's AndroidThreeTen (shrunk name com.a.a.a_2). On a device it registers
// the zone rules from the app's assets; threetenbp's jar brings its own, which init loads.
package com.a.a;

import android.app.Application;

import org.threeten.bp.zone.ZoneRulesProvider;

public final class a_2 {
    private a_2() {
    }

    /** init(Application) */
    public static void a(Application application) {
        ZoneRulesProvider.getAvailableZoneIds();
    }
}
