// Stand-in for ExoPlayer's FileDataSourceFactory (ExoPlayer is not served): plays file:// URIs.
package com.google.android.exoplayer2.k;

public class l implements e_2.a_2 {

    @Override
    public e_2 a() {
        return (context, player, uri) -> player.setDataSource(context, uri);
    }
}
