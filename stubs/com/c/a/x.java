// Stand-in for Picasso's shrunk com.squareup.picasso.Request (field d is its uri); the nested a_2 stands in
// for Request.Builder, the request a RequestCreator is building.
package com.c.a;

import android.net.Uri;

import com.squareup.picasso.Request;
import com.squareup.picasso.RequestCreator;

public final class x {

    public final Uri d;

    x(Request request) {
        this.d = request.uri;
    }

    /** Request.Builder of a RequestCreator */
    public static final class a_2 {

        private final RequestCreator creator;

        a_2(RequestCreator creator) {
            this.creator = creator;
        }

        /** transform(transformation) */
        public void a(af transformation) {
            creator.transform(transformation);
        }
    }
}
