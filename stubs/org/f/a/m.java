// Stand-in for ThreeTenBP's ZoneId (shrunk name org.f.a.m): wraps one.
package org.f.a;

import org.threeten.bp.ZoneId;

public final class m {
    final ZoneId zone;

    private m(ZoneId zone) {
        this.zone = zone;
    }

    /** of(String) */
    public static m a(String zoneId) {
        return new m(ZoneId.of(zoneId));
    }
}
