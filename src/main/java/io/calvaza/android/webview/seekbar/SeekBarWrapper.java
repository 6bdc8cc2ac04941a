/*
 * Adapts a plain SeekBar to SeekBarAdapter by forwarding each call to the matching SeekBar method.
 */
package io.calvaza.android.webview.seekbar;

import android.widget.SeekBar;

public final class SeekBarWrapper implements SeekBarAdapter {

    /**
     * The constructor is private, so this factory is the only way to build a wrapper, and each
     * call creates a new one.
     */
    public static SeekBarAdapter of(SeekBar seekBar) {
        return new SeekBarWrapper(seekBar);
    }

    private final SeekBar seekBar;

    private SeekBarWrapper(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void setMax(int max) {
        seekBar.setMax(max);
    }

    @Override
    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    @Override
    public int getProgress() {
        return seekBar.getProgress();
    }

    @Override
    public void setOnChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        // A SeekBar keeps a single change listener, so each call replaces the previous one.
        seekBar.setOnSeekBarChangeListener(listener);
    }

}
