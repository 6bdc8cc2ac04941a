/*
 * Pairs a view with a SeekBarAdapter, so code can drive the progress of a custom view or a plain
 * SeekBar through one type and still reach the view itself. Each SeekBarAdapter call is forwarded
 * unchanged to the delegate.
 */
package io.calvaza.android.webview.seekbar;

import android.view.View;
import android.widget.SeekBar;

public final class ProgressViewAdapter implements SeekBarAdapter {

    // Returns null when the view is neither an adapter itself nor a SeekBar.
    public static ProgressViewAdapter of(View view) {
        // This check runs first, so a SeekBar subclass that also implements SeekBarAdapter keeps
        // its own methods and is not wrapped.
        if (view instanceof SeekBarAdapter)
            return new ProgressViewAdapter(view, (SeekBarAdapter) view);
        if (view instanceof SeekBar)
            return new ProgressViewAdapter(view, SeekBarWrapper.of((SeekBar) view));
        return null;
    }

    /**
     * Kept public, so callers can still handle the underlying view after adapting it.
     */
    public final View view;
    private final SeekBarAdapter delegate;

    private ProgressViewAdapter(View view, SeekBarAdapter delegate) {
        this.view = view;
        this.delegate = delegate;
    }

    @Override
    public void setMax(int max) {
        delegate.setMax(max);
    }

    @Override
    public void setProgress(int progress) {
        delegate.setProgress(progress);
    }

    @Override
    public int getProgress() {
        return delegate.getProgress();
    }

    @Override
    public void setOnChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        delegate.setOnChangeListener(listener);
    }

}
