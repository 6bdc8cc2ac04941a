// Stand-in for ExoPlayer's OkHttpDataSource (ExoPlayer is not served): plays http(s) URIs; the
// MediaPlayer loads them itself, sending the user agent.
package com.google.android.exoplayer2.d.a;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.google.android.exoplayer2.k.e_2;
import com.google.android.exoplayer2.k.j;

import java.io.IOException;
import java.util.Collections;

import okhttp3.OkHttpClient;

public class a_2 implements e_2 {

    private final String userAgent;

    public a_2(OkHttpClient client, String userAgent, j bandwidthMeter) {
        this.userAgent = userAgent;
    }

    @Override
    public void open(Context context, MediaPlayer player, Uri uri) throws IOException {
        player.setDataSource(context, uri, Collections.singletonMap("User-Agent", userAgent));
    }
}
