// Stand-in for ExoPlayer's DefaultBandwidthMeter (ExoPlayer is not served): the MediaPlayer
// measures nothing for the app, so it holds nothing.
package com.google.android.exoplayer2.k;

public class j {
}
