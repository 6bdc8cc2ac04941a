/*
 * Draws a circular ring that spins for as long as it is attached to a window and can switch to
 * also showing a determinate progress arc. An infinite 1.5 second animator writes the shared
 * startAngle and sweepAngle fields and invalidates. A separate 350 ms animator moves the progress
 * field, which holds degrees rather than a fraction. onMeasure fixes a centered square arcBounds
 * that every draw uses.
 */
package io.calvaza.app.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.android.util.DimensionUtils;
import io.calvaza.android.util.LayoutUtils;
import io.calvaza.app.R;

public class ProgressIndicatorView extends View {
  /**
   * Stroke width in pixels, computed once from 4 dp; onMeasure subtracts it so the stroke stays
   * inside the view.
   */
  private static final int strokeWidth = DimensionUtils.dpToPx(4);

  private final ValueAnimator spinAnimator = ValueAnimator.ofFloat(0, 1).setDuration(1500);
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF arcBounds = new RectF();
  private final int trackColor;
  private final int progressColor;

  private boolean indeterminate = true;
  private float startAngle = 0;
  private float sweepAngle = 0;
  private float progress = 0;

  public ProgressIndicatorView(Context context) {
    this(context, null);
  }

  public ProgressIndicatorView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ProgressIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressIndicatorView, defStyleAttr, 0);
    String color = typedArray.getString(0);
    Integer resolvedColor = color != null ? ThemeRegistry.theme.getColor(color) : null;
    typedArray.recycle();
    // A theme color named by the first styled attribute takes precedence; if the attribute is
    // absent or the theme returns null, the fallback call on the context supplies trackColor.
    trackColor = resolvedColor != null ? resolvedColor : android.support.v4.content.a_2.c(context);
    progressColor = LayoutUtils.applyAlpha(0.2f, trackColor);

    spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
    spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        // The arc start accelerates while its end decelerates, so the arc grows and shrinks as it spins
        float fraction = animation.getAnimatedFraction();
        // Example at fraction 0.5: start = 0.125*360 = 45, end = 0.75*360 = 270, sweep = 270-45 =
        // 225.
        startAngle = (float) (Math.pow(fraction, 3) * 360);
        sweepAngle = (float) (((1 - Math.pow(1 - fraction, 2)) * 360)  - startAngle);
        // Shifting by 90 moves the start to 135 in that example; since Canvas angles run clockwise
        // from the right, 90 is the bottom of the circle.
        startAngle = startAngle + (180 - 90);
        invalidate();
      }
    });

    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(strokeWidth);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // Example: a 100 by 80 view with an 8 px stroke and no padding gives width 92, height 72 and
    // size 72, so the box is offset to (14, 4).
    int width = getMeasuredWidth() - strokeWidth - getPaddingLeft() - getPaddingRight();
    int height = getMeasuredHeight() - strokeWidth - getPaddingTop() - getPaddingBottom();
    int size = Math.min(height, width);
    arcBounds.set(0, 0, size, size);
    arcBounds.offsetTo((getMeasuredWidth() - size) / 2, (getMeasuredHeight() - size) / 2);
  }

  public void setProgressWithAnimation(float progressFraction) {
    indeterminate = false;
    // Clamps to 0..1 and converts to degrees, so 0.25 animates progress from its current value to
    // 90; indeterminate is never set back to true here.
    progressFraction = Math.min(1, Math.max(0, progressFraction));
    ValueAnimator progressAnimator = ValueAnimator.ofFloat(progress, progressFraction * 360).setDuration(350);
    progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        progress = (float) valueAnimator.getAnimatedValue();
        invalidate();
      }
    });
    progressAnimator.start();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    spinAnimator.start();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Cancelling keeps the infinite animator from invalidating a view that is no longer attached.
    spinAnimator.cancel();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // While progress is zero only the spinning arc shows; otherwise the spinner is drawn in
    // progressColor beneath a trackColor arc that starts at the bottom and sweeps progress degrees
    // clockwise.
    if (indeterminate || progress == 0) {
      paint.setColor(trackColor);
      canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
    } else {
      paint.setColor(progressColor);
      canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
      paint.setColor(trackColor);
      canvas.drawArc(arcBounds, 180 - 90, progress, false, paint);
    }
  }
}
