package io.calvaza.app.views.images;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Image view whose height follows its width: height = width x ratio in mode 1 (square by default).
 * In mode 0, the width follows the height (the cards of a horizontal pager).
 */
public class FixedRatioUrlImageView extends UrlImageView {

    private float ratio = 1f;
    private int mode = 1;

    public FixedRatioUrlImageView(Context context) {
        this(context, null);
    }

    public FixedRatioUrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio, int mode) {
        this.ratio = ratio;
        this.mode = mode;
        requestLayout();
    }

    /**
     * Back to a square with no image.
     */
    public void applyDefaults() {
        init();
        setRatio(1f, 1);
    }

    public void animateAlpha(float alpha, int durationMillis) {
        animate().alpha(alpha).setDuration(durationMillis).start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mode == 1) {
            setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() * ratio));
        } else {
            setMeasuredDimension((int) (getMeasuredHeight() * ratio), getMeasuredHeight());
        }
    }
}
