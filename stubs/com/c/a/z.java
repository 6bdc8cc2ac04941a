// Stand-in for Picasso's shrunk com.squareup.picasso.RequestHandler: a(request) canHandleRequest, b(request) load.
package com.c.a;

import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

public abstract class z extends RequestHandler {

    public abstract boolean a(x data);

    public abstract a_2 b(x request) throws IOException;

    @Override
    public final boolean canHandleRequest(Request data) {
        return a(new x(data));
    }

    /**
     * networkPolicy is dropped here, so b never sees the caller's cache or offline flags.
     */
    @Override
    public final Result load(Request request, int networkPolicy) throws IOException {
        return b(new x(request)).result;
    }

    /** RequestHandler.Result */
    public static final class a_2 {

        final Result result;

        public a_2(Bitmap bitmap, u.d_2 loadedFrom) {
            this.result = new Result(bitmap, Picasso.LoadedFrom.valueOf(loadedFrom.name()));
        }
    }
}
