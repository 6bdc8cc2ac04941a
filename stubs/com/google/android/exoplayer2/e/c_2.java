// Stand-in for ExoPlayer's DefaultExtractorsFactory (ExoPlayer is not served): the MediaPlayer
// picks the container format itself, so it holds nothing.
package com.google.android.exoplayer2.e;

public class c_2 {
}
