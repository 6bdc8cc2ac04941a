/*
 * Re-exports the R.styleable attribute arrays of the app's custom views under a nested class, so
 * code can reach them through AppStyleables.Styleables.
 */
package io.calvaza.app;

/**
 * The styleables of the themed layouts and the audio player.
 */
public final class AppStyleables {

    public static final class Styleables {
        /**
         * Each field refers to the same array as R, not a copy, so writing an element also changes
         * R's array.
         */
        public static final int[] UiFrameLayout = R.styleable.UiFrameLayout;
        public static final int[] UiLinearLayout = R.styleable.UiLinearLayout;
        public static final int[] UiRelativeLayout = R.styleable.UiRelativeLayout;
        public static final int[] UiScrollView = R.styleable.UiScrollView;
        public static final int[] UiPlayerView = R.styleable.UiPlayerView;
        public static final int[] UiMediaSeekBar = R.styleable.UiMediaSeekBar;
        public static final int[] AbsPoiRecyclerView = R.styleable.AbsPoiRecyclerView;
        public static final int[] RelatedPoiRecyclerView = R.styleable.RelatedPoiRecyclerView;
        public static final int[] SearchResultPoiRecyclerView = R.styleable.SearchResultPoiRecyclerView;
    }
}
