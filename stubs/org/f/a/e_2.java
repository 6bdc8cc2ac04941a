// Stand-in for ThreeTenBP's Instant (shrunk name org.f.a.e_2; the real class is final): wraps one.
package org.f.a;

import org.threeten.bp.Instant;

public final class e_2 {
    final Instant instant;

    private e_2(Instant instant) {
        this.instant = instant;
    }

    /** now() */
    public static e_2 a() {
        return new e_2(Instant.now());
    }
}
