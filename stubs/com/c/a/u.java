// Stand-in for Picasso's shrunk com.squareup.picasso.Picasso: wraps a real Picasso.
package com.c.a;

import android.content.Context;

import com.squareup.picasso.Picasso;

public final class u {

    private final Picasso picasso;

    public u(Picasso picasso) {
        this.picasso = picasso;
    }

    /** Picasso.with(context): the process-wide instance. */
    public static u a(Context context) {
        return new u(Picasso.with(context));
    }

    /** load(path) */
    public y a(String path) {
        return new y(picasso.load(path));
    }

    /** cancelRequest(target) */
    public void a(ad target) {
        picasso.cancelRequest(target);
    }

    /** Picasso.LoadedFrom */
    public enum d_2 {
        NETWORK
    }
}
