/*
 * Provides empty e_2.a_2 callbacks. Subclasses can override only the two-argument a, since the
 * other two are final.
 */
package io.calvaza.android.player.listener;

import com.google.android.exoplayer2.e_2;

public class SimplePlayerListener implements e_2.a_2 {

    @Override
    public final void a() { }

    @Override
    public void a(boolean playWhenReady, int playbackState) { }

    @Override
    public final void b() { }
}
