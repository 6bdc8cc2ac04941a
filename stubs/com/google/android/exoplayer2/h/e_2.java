// Stand-in for ExoPlayer's ExtractorMediaSource (ExoPlayer is not served): a media file or stream.
package com.google.android.exoplayer2.h;

import android.net.Uri;

import com.google.android.exoplayer2.e.c_2;

public class e_2 extends MediaSource {

    public e_2(Uri uri, com.google.android.exoplayer2.k.e_2.a_2 dataSourceFactory, c_2 extractorsFactory) {
        super(uri, dataSourceFactory);
    }
}
