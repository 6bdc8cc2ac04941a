// Stand-in for ExoPlayer's MediaSource (ExoPlayer is not served; name not shrunk in the code):
// a media URI and the data source that hands it to the MediaPlayer.
package com.google.android.exoplayer2.h;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.google.android.exoplayer2.k.e_2;

import java.io.IOException;

public abstract class MediaSource {

    public final Uri uri;
    private final e_2.a_2 dataSourceFactory;

    protected MediaSource(Uri uri, e_2.a_2 dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    public void open(Context context, MediaPlayer player) throws IOException {
        dataSourceFactory.a().open(context, player, uri);
    }
}
