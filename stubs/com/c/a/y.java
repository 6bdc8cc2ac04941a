// Stand-in for Picasso's shrunk com.squareup.picasso.RequestCreator: wraps a real one; field b is its request.
package com.c.a;

import com.squareup.picasso.RequestCreator;

public final class y {

    public final x.a_2 b;
    private final RequestCreator creator;

    y(RequestCreator creator) {
        this.creator = creator;
        this.b = new x.a_2(creator);
    }

    /** into(target) */
    public void a(ad target) {
        creator.into(target);
    }
}
