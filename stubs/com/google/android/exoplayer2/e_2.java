// Stand-in for ExoPlayer's ExoPlayer interface (ExoPlayer is not served): the playback states and
// the state listener. Callback a(playWhenReady, playbackState) is onPlayerStateChanged.
package com.google.android.exoplayer2;

public interface e_2 {

    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    interface a_2 {
        void a();

        void a(boolean playWhenReady, int playbackState);

        void b();
    }
}
