/*
 * Builds a fallback view that shows an error icon on a black background. It accepts every media
 * item, whatever its type, so in a composite it suits the last position. It has no binding or
 * recycling work to do.
 */
package io.calvaza.app.views.media.factory;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.util.DimensionUtils;
import io.calvaza.app.content.media.MediaItem;
import io.calvaza.app.views.media.MediaViewProvider;

public final class ErrorViewFactory implements MediaViewProvider {
    @Override
    public final View createView(Context context, MediaItem mediaItem) {
        // The item is ignored, so any media item gets the same error view.
        final FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setBackgroundColor(Color.BLACK);

        final ImageView errorImage = new ImageView(context);
        errorImage.setImageResource(R.drawable.ic_error);

        // The icon is a fixed 56dp square, converted to pixels for the current screen density.
        final FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
                DimensionUtils.dpToPx(56.0F), DimensionUtils.dpToPx(56.0F));
        errorImage.setLayoutParams(imageParams);
        // Centers the icon inside the frame, which otherwise takes the size its parent gives it.
        imageParams.gravity = Gravity.CENTER;

        frameLayout.addView(errorImage);

        return frameLayout;
    }

    /**
     * The view is static, so there is nothing to refresh or release.
     */
    @Override public final void bindView(View view) {
    }

    @Override public final void recycleView(View view) {
    }
}
