// Stand-in for ExoPlayer's AssetDataSource (ExoPlayer is not served): plays asset:// URIs from
// the app's assets.
package com.google.android.exoplayer2.k;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

public class c_2 implements e_2 {

    private final Context context;

    public c_2(Context context) {
        this.context = context;
    }

    @Override
    public void open(Context ignored, MediaPlayer player, Uri uri) throws IOException {
        try (AssetFileDescriptor fd = context.getAssets().openFd(uri.toString().replaceFirst("^asset:/*", ""))) {
            player.setDataSource(fd);
        }
    }
}
