// Stand-in for Picasso's shrunk com.squareup.picasso.NetworkPolicy; hands on to the real one.
package com.c.a;

import com.squareup.picasso.NetworkPolicy;

public final class r {

    public static boolean a(int networkPolicy) {
        return NetworkPolicy.shouldReadFromDiskCache(networkPolicy);
    }

    public static boolean b(int networkPolicy) {
        return NetworkPolicy.shouldWriteToDiskCache(networkPolicy);
    }

    public static boolean c(int networkPolicy) {
        return NetworkPolicy.isOfflineOnly(networkPolicy);
    }
}
