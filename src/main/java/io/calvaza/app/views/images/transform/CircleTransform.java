/*
 * Crops a bitmap to its central square, then paints that square through a clamped bitmap shader as
 * an anti-aliased filled circle on a new square bitmap, recycling the intermediate bitmaps.
 */
package io.calvaza.app.views.images.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.c.a.af;

/**
 * A bitmap transformation that crops the provided bitmap into a centered circle
 * whose diameter is the smallest side of the bitmap.
 *
 */
public final class CircleTransform implements af {
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Bitmap a(final Bitmap source) {
        final int diameter = Math.min(source.getWidth(), source.getHeight());
        final float radius = (float)diameter / 2.0f;
        // For a 300x200 source, the diameter is 200 and the crop starts at x=(300-200)/2=50, y=0,
        // giving a horizontally centred 200x200 square.
        final Bitmap clipped = Bitmap.createBitmap(source,
        		(source.getWidth()-diameter)/2,
        		(source.getHeight()-diameter)/2,
        		diameter, diameter);
        
        // createBitmap can return the source itself when the crop covers it whole, so only a
        // distinct copy's source is recycled, keeping the shader's pixels alive.
        if (clipped != source) {
            source.recycle();
        }
        
        final Bitmap transformed = Bitmap.createBitmap(diameter, diameter, source.getConfig());
        final Canvas canvas = new Canvas(transformed);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(clipped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // A circle centred at (radius, radius) with that radius touches all four edges; pixels
        // outside it are not drawn.
        canvas.drawCircle(radius, radius, radius, paint);

        clipped.recycle();
        
        return transformed;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final String a() {
		return "circle";
	}

}
