/*
 * Styles one activity type as a full-screen splash: it inflates the kiosk layout, shows the app
 * icon and a version label, and makes the icon relaunch the app in a cleared task. When the icon
 * is a BitmapDrawable it derives colors from it inline, optionally downsizing the bitmap, feeding
 * it to a_2, then scoring swatches for each target of b_2, and uses two results as background and
 * title colors. The other callbacks do nothing.
 */
package io.calvaza.android.kiosk.activities;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.c.a_2;
import android.support.v7.c.b_2;
import android.support.v7.c.c_2;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import io.calvaza.android.kiosk.Kiosk;
import io.calvaza.android.kiosk.R;

import java.util.List;
import java.util.Map;

public final class KioskSplashCallbacks implements Application.ActivityLifecycleCallbacks {

    private final Class<? extends Activity> activityType;

    public KioskSplashCallbacks(Class<? extends Activity> activityType) {
        this.activityType = activityType;
    }

    @Override
    public final void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
        // Activities of other types pass through untouched.
        if (activityType.isInstance(activity)) {

            // requestWindowFeature must come before setContentView; Android throws if a window
            // feature is requested after content is set.
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            activity.setContentView(R.layout.activity_kiosk);

            View root = activity.findViewById(R.id.kiosk_root_view);
            ImageView icon = (ImageView) activity.findViewById(android.R.id.icon);
            TextView title = (TextView) activity.findViewById(android.R.id.text1);

            final Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            // NEW_TASK with CLEAR_TASK starts the launch activity in a fresh task; unless that
            // activity is exempt, KioskLockCallbacks sees CLEAR_TASK on its intent and resets the
            // lock handler.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            icon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    activity.startActivity(intent);
                }

            });

            Drawable drawable = activity.getApplicationInfo().loadIcon(activity.getPackageManager());
            icon.setImageDrawable(drawable);

            if (drawable instanceof BitmapDrawable) {
                // Build a color palette from the application icon to color the splash screen
                b_2.a_2 builder = b_2.a(((BitmapDrawable) drawable).getBitmap());
                List<b_2.c_2> swatches;
                if (builder.b != null) {
                    Bitmap bitmap = builder.b;
                    // Scale the bitmap down to the builder's area or dimension limit
                    double scale = -1.0;
                    // An area limit in builder.e wins over a dimension limit in builder.f: a
                    // 200x100 bitmap (area 20000) with e = 5000 gets scale sqrt(0.25) = 0.5, so
                    // 100x50; with e unset and f = 50, the larger side 200 gives scale 0.25.
                    if (builder.e > 0) {
                        int area = bitmap.getWidth() * bitmap.getHeight();
                        if (area > builder.e) {
                            scale = Math.sqrt((double) builder.e / area);
                        }
                    } else if (builder.f > 0) {
                        int maxDimension = Math.max(bitmap.getWidth(), bitmap.getHeight());
                        if (maxDimension > builder.f) {
                            scale = (double) builder.f / maxDimension;
                        }
                    }
                    // scale stays -1 when no limit applies or the bitmap is already within it;
                    // ceil keeps each side at least one pixel.
                    if (scale > 0.0) {
                        int scaledWidth = (int) Math.ceil(bitmap.getWidth() * scale);
                        bitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth,
                                (int) Math.ceil(bitmap.getHeight() * scale), false);
                    }
                    Rect region = builder.h;
                    // A region set for the original bitmap is mapped by the width ratio, rounding
                    // outward and clamping to the new bounds: at ratio 0.5, left 10 and right 190
                    // become 5 and 95.
                    if (bitmap != builder.b && region != null) {
                        double regionScale = bitmap.getWidth() / (double) builder.b.getWidth();
                        region.left = (int) Math.floor(region.left * regionScale);
                        region.top = (int) Math.floor(region.top * regionScale);
                        region.right = Math.min((int) Math.ceil(region.right * regionScale), bitmap.getWidth());
                        region.bottom = Math.min((int) Math.ceil(region.bottom * regionScale), bitmap.getHeight());
                    }
                    a_2 quantizer = new a_2(builder.a(bitmap), builder.d,
                            builder.g.isEmpty() ? null : builder.g.toArray(new b_2.b_3[builder.g.size()]));
                    // Only a copy made by createScaledBitmap is recycled; builder.b is left
                    // intact.
                    if (bitmap != builder.b) {
                        bitmap.recycle();
                    }
                    swatches = quantizer.c;
                } else {
                    swatches = builder.a;
                }

                b_2 palette = new b_2(swatches, builder.c);
                int targetCount = palette.b.size();
                for (int i = 0; i < targetCount; i++) {
                    c_2 target = palette.b.get(i);

                    // Normalize the positive weights of the target so that they sum to one
                    int weightCount = target.i.length;
                    float weightSum = 0.0F;
                    for (int j = 0; j < weightCount; j++) {
                        float weight = target.i[j];
                        if (weight > 0.0F) {
                            weightSum += weight;
                        }
                    }
                    if (weightSum != 0.0F) {
                        int weightCount1 = target.i.length;
                        for (int j = 0; j < weightCount1; j++) {
                            if (target.i[j] > 0.0F) {
                                target.i[j] /= weightSum;
                            }
                        }
                    }

                    // Pick the best scoring swatch for the target
                    Map<c_2, b_2.c_2> selectedSwatches = palette.c;
                    int swatchCount = palette.a.size();
                    b_2.c_2 bestSwatch = null;
                    float bestScore = 0.0F;
                    for (int j = 0; j < swatchCount; j++) {
                        b_2.c_2 swatch = palette.a.get(j);
                        float[] hsl = swatch.a();
                        // A swatch is eligible only when index 1 of its array lies within
                        // target.g[0]..g[2], index 2 within target.h[0]..h[2], and an earlier
                        // target has not marked it in palette.d.
                        if (hsl[1] >= target.g[0] && hsl[1] <= target.g[2] && hsl[2] >= target.h[0] && hsl[2] <= target.h[2]
                                && !palette.d.get(swatch.a)) {
                            float[] swatchHsl = swatch.a();
                            int dominantPopulation = palette.e != null ? palette.e.b : 1;
                            // Each term is a weight times a closeness: with i[0] = 0.25, index 1 =
                            // 0.6 and g[1] = 0.5 the first term is 0.25 * 0.9 = 0.225; the third
                            // term uses population relative to palette.e.b, or to 1 when palette.e
                            // is null.
                            float saturationScore = target.i[0] > 0.0F
                                    ? target.i[0] * (1.0F - Math.abs(swatchHsl[1] - target.g[1])) : 0.0F;
                            float lightnessScore;
                            if (target.i[1] > 0.0F) {
                                lightnessScore = target.i[1] * (1.0F - Math.abs(swatchHsl[2] - target.h[1]));
                            } else {
                                lightnessScore = 0.0F;
                            }
                            float score = saturationScore + lightnessScore
                                    + (target.i[2] > 0.0F ? target.i[2] * ((float) swatch.b / dominantPopulation) : 0.0F);
                            // The first eligible swatch is taken whatever its score; later ones
                            // replace it only with a strictly higher score, so ties keep the
                            // earlier one.
                            if (bestSwatch == null || score > bestScore) {
                                bestScore = score;
                                bestSwatch = swatch;
                            }
                        }
                    }
                    // When target.j is set the chosen swatch is marked so later targets skip it;
                    // null is stored when nothing was eligible.
                    if (bestSwatch != null && target.j) {
                        palette.d.append(bestSwatch.a, true);
                    }
                    selectedSwatches.put(target, bestSwatch);
                }
                // Marks are cleared afterwards, so they only separate targets within this one
                // pass.
                palette.d.clear();

                root.setBackgroundColor(palette.a(c_2.f, Color.BLACK));
                title.setTextColor(palette.a(c_2.a, Color.WHITE));
            }

            // The version label is set whatever the icon type; for other drawables it keeps the
            // layout's own text color.
            String versionName = Kiosk.getPackageInfo().versionName;
            int versionCode = Kiosk.getPackageInfo().versionCode;
            title.setText(versionName + " (" + versionCode + ")");
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {

    }

    @Override
    public final void onActivityPaused(Activity activity) {

    }

    @Override
    public final void onActivityResumed(Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {

    }

    @Override
    public final void onActivityStopped(Activity activity) {

    }

}
