// Stand-in for ExoPlayer's DataSource and DataSource.Factory (ExoPlayer is not served): hands a
// media URI to the MediaPlayer. Factory method a() is createDataSource.
package com.google.android.exoplayer2.k;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

public interface e_2 {

    void open(Context context, MediaPlayer player, Uri uri) throws IOException;

    interface a_2 {
        e_2 a();
    }
}
