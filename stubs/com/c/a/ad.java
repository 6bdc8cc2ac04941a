// Stand-in for Picasso's shrunk com.squareup.picasso.Target: a(bitmap) loaded, a() failed.
package com.c.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public interface ad extends Target {

    void a(Bitmap bitmap);

    void a();

    @Override
    default void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        a(bitmap);
    }

    @Override
    default void onBitmapFailed(Drawable errorDrawable) {
        a();
    }

    /**
     * onPrepareLoad is empty here; the placeholder reaches no callback.
     */
    @Override
    default void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
