/*
 * Covers the max, progress and change-listener operations of a seek bar, so custom views can
 * implement them.
 */
package io.calvaza.android.webview.seekbar;

import android.widget.SeekBar;

public interface SeekBarAdapter {

    void setMax(int max);

    void setProgress(int progress);

    int getProgress();

    void setOnChangeListener(SeekBar.OnSeekBarChangeListener listener);

}
