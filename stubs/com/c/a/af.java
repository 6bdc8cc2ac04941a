// Stand-in for Picasso's shrunk com.squareup.picasso.Transformation: a(bitmap) transform, a() key.
package com.c.a;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public interface af extends Transformation {

    Bitmap a(Bitmap source);

    String a();

    @Override
    default Bitmap transform(Bitmap source) {
        return a(source);
    }

    @Override
    default String key() {
        return a();
    }
}
