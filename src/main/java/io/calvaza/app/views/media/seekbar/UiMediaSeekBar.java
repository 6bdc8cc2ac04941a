/*
 * Draws a themed horizontal seek bar and turns horizontal drags into progress values. Colors and
 * the marker image come from theme keys chosen by a SeekBarStyle read from a styled attribute.
 * onMeasure sizes the track and marker from the view's measured size. Touch and setProgress update
 * the progress and redraw. Changes go to a standard SeekBar listener, which always receives null
 * in place of a SeekBar.
 */
package io.calvaza.app.views.media.seekbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.SeekBar;

import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.android.util.DimensionUtils;
import io.calvaza.android.webview.seekbar.SeekBarAdapter;
import io.calvaza.app.AppStyleables;

public class UiMediaSeekBar extends View implements SeekBarAdapter {

    /**
     * The track is 3dp thick, converted to pixels once, when the class loads.
     */
    private static final int TRACK_THICKNESS = DimensionUtils.dpToPx(3f);

    /**
     * A single paint object is reused for both track fills by changing its color before each draw.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable markerDrawable;
    private final Rect trackRect = new Rect();

    private final int remainingColor;
    private final int elapsedColor;

    /**
     * Starts at 1, because max is used as a divisor in onDraw. setMax keeps it above 0.
     */
    private int max = 1;
    private int progress = 0;

    /**
     * May be null, and every callback site checks for that.
     */
    private SeekBar.OnSeekBarChangeListener changeListener;

    public UiMediaSeekBar(Context context) {
        this(context, null);
    }

    public UiMediaSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UiMediaSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray style = context
                .obtainStyledAttributes(attrs, AppStyleables.Styleables.UiMediaSeekBar, defStyle, 0);

        // The default index 0 gives the AUDIO style when the attribute is not set.
        final int index = style.getInt(0, 0);
        final SeekBarStyle seekBarStyle = SeekBarStyle.fromIndex(index);

        style.recycle();

        final String markerImagePath = ThemeRegistry.theme
                .getRawString(seekBarStyle.markerImageKey);

        // When the theme has no marker image, a transparent drawable takes its place, so drawing
        // needs no null check.
        markerDrawable = markerImagePath == null ? new ColorDrawable(Color.TRANSPARENT)
                : new BitmapDrawable(getResources(), markerImagePath);

        final Integer elapsedColor = ThemeRegistry.theme.getColor(seekBarStyle.elapsedColorKey);
        // A missing theme color is drawn as transparent.
        this.elapsedColor = elapsedColor == null ? Color.TRANSPARENT : elapsedColor;

        final Integer remainingColor = ThemeRegistry.theme.getColor(seekBarStyle.remainingColorKey);
        this.remainingColor = remainingColor == null ? Color.TRANSPARENT : remainingColor;
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Returning true claims the whole gesture, so later move and up events come to this view.
     */
    @SuppressLint("ClickableViewAccessibility") @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        // On press, the parent is asked not to intercept touches, so a scrolling parent cannot
        // take over the drag.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            requestParentDisallowIntercept(true);
            if (changeListener != null) {
                changeListener.onStartTrackingTouch(null);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Both up and cancel release the parent, so the parent is never left blocked.
            requestParentDisallowIntercept(false);
            if (changeListener != null) {
                changeListener.onStopTrackingTouch(null);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Dragging changes progress only when a listener is attached.
            if (changeListener != null) {
                // For example, with width 200 and height 20 the track runs from x 10 to 190 and is
                // 180 wide. A touch at x 100 gives relativeX 90, and with max 1000 the progress is
                // 1000 * 90 / 180 = 500.
                int absoluteX = (int) event.getX();

                // Clamping keeps the computed progress between 0 and max when the finger leaves
                // the track.
                if (absoluteX < trackRect.left) {
                    absoluteX = trackRect.left;
                }

                if (absoluteX > trackRect.right) {
                    absoluteX = trackRect.right;
                }

                int relativeX = absoluteX - trackRect.left;

                progress = max * relativeX / trackRect.width();
                // The last argument is true because this change came from the user's touch.
                changeListener.onProgressChanged(null, progress, true);
                invalidate();
            }
        }
        return true;
    }

    /**
     * A view that is not attached has no parent, so the request is skipped.
     */
    private void requestParentDisallowIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The marker is a circle whose diameter equals the view height. The track is inset by its
        // radius on each side, so the marker stays inside the view at both ends.
        final int thumbRadius = getMeasuredHeight() / 2;
        // The track is centered vertically. For example, a height of 20 with a 3px thickness gives
        // top 8 and bottom 11.
        trackRect.set(thumbRadius,
                (getMeasuredHeight() - TRACK_THICKNESS) / 2,
                getMeasuredWidth() - thumbRadius,
                (getMeasuredHeight() + TRACK_THICKNESS) / 2);

        final int thumbWidth = thumbRadius * 2;
        // The marker is a square as tall as the view. onDraw later moves only its horizontal
        // position.
        markerDrawable.setBounds(0, 0, thumbWidth, thumbWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int elapsed = progress;
        // Integer math scales progress to pixels. For example, progress 500 of 1000 on a 180px
        // track gives elapsedX 90.
        final int elapsedX = (elapsed * (trackRect.right - trackRect.left)) / max;

        // Draw remaining
        paint.setColor(remainingColor);
        // The whole track is filled with the remaining color first, so the elapsed part is painted
        // over it.
        canvas.drawRect(trackRect, paint);

        // Draw elapsed
        paint.setColor(elapsedColor);
        canvas.drawRect(trackRect.left, trackRect.top, trackRect.left + elapsedX,
                trackRect.bottom, paint);

        // Draw marker
        markerDrawable.setBounds(elapsedX, markerDrawable.getBounds().top, elapsedX + markerDrawable.getBounds().width(), markerDrawable.getBounds().bottom);
        markerDrawable.draw(canvas);
    }

    @Override
    public void setMax(int maxValue) {
        // Zero or a negative max would break the division in onDraw and in onTouchEvent.
        if (maxValue <= 0) {
            throw new IllegalArgumentException("max should be upper than 0");
        }
        max = maxValue;
        invalidate();
    }

    @Override
    public void setProgress(int progressValue) {
        // Out-of-range values are clamped to between 0 and max rather than rejected.
        if (progressValue < 0) {
            progressValue = 0;
        }

        if (progressValue > max) {
            progressValue = max;
        }

        progress = progressValue;
        invalidate();

        // The listener is notified even when the clamped value equals the current progress.
        if (changeListener != null) {
            // from code, so callback false
            changeListener.onProgressChanged(null, progressValue, false);
        }
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public void setOnChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        // Passing null detaches the listener and also turns off drag updates in onTouchEvent.
        changeListener = listener;
    }
}
