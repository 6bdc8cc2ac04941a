// Stand-in for ExoPlayer's HlsMediaSource (ExoPlayer is not served): an HLS playlist, which the
// MediaPlayer plays itself.
package com.google.android.exoplayer2.h.b;

import android.net.Uri;

import com.google.android.exoplayer2.h.MediaSource;
import com.google.android.exoplayer2.k.e_2;

public class f extends MediaSource {

    public f(Uri uri, e_2.a_2 dataSourceFactory) {
        super(uri, dataSourceFactory);
    }
}
