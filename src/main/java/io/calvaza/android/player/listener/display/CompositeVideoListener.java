/*
 * Fans each of the three video callbacks out to the given listeners, in constructor order.
 */
package io.calvaza.android.player.listener.display;

import com.google.android.exoplayer2.o;

import java.util.Arrays;
import java.util.List;

public final class CompositeVideoListener implements o.b_2 {

    private final List<o.b_2> listeners;

    public CompositeVideoListener(o.b_2... listeners) {
        // Arrays.asList wraps the varargs array without copying it, so later writes to a passed
        // array show through. With no arguments every callback does nothing. A null element throws
        // when reached, after earlier listeners have already run.
        this.listeners = Arrays.asList(listeners);
    }

    @Override
    public void a(int width, int height, int unappliedRotationDegrees, float pixelAspectRatio) {
        for (o.b_2 listener : listeners) {
            listener.a(width, height, unappliedRotationDegrees, pixelAspectRatio);
        }
    }

    @Override
    public void a() {
        for (o.b_2 listener : listeners) {
            listener.a();
        }
    }

    @Override
    public void b() {
        for (o.b_2 listener : listeners) {
            listener.b();
        }
    }
}
