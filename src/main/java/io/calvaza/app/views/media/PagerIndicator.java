package io.calvaza.app.views.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.h.u;
import android.util.AttributeSet;
import android.view.View;

import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.android.util.DimensionUtils;

/**
 * Displays page indicator.
 *
 */
public class PagerIndicator extends View implements u.e_2 {
	
	/**
	 * The backing drawable for inactive pages.
	 */
	private final Drawable inactiveDrawable; 
	
	/**
	 * The backing drawable for active pages.
	 */
	private final Drawable activeDrawable; 

	/**
	 * The pager to get info from.
	 */
	private u pager;
	
	/**
	 * Number of pages.
	 */
	private int pageCount;
	
	/**
	 * Current page.
	 */
	private int currentPage;

	/**
	 * The offset of the currently selected page.
	 */
	private float pageOffset;
	
	/**
	 * Size of a dot.
	 */
	private int radius;
	
	/**
	 * Size of an inactive marker.
	 */
	private final int markerSize;
	
	/**
	 * Size of an active marker.
	 */
	private final int activeSize;
	
	/**
	 * Creates an instance.
	 * @param context The application context.
	 * @param attrset The attributes given to this view instance.
	 */
	public PagerIndicator(final Context context, final AttributeSet attrset) {
		super(context, attrset);
		
		// Build the backing drawables.
		inactiveDrawable = createDrawable(
				ThemeRegistry.theme.getRawString("template.mobile2.medias.slideshow.marker.inactive.image"), 
				Color.WHITE);
		// With no image path, inactive markers fall back to a white oval and the active marker to
		// a black one.
		activeDrawable = createDrawable(
				ThemeRegistry.theme.getRawString("template.mobile2.medias.slideshow.marker.active.image"), 
				Color.BLACK);
		
		// Compute metrics.
		radius = DimensionUtils.dpToPx(8.0f);
		// radius is half of one page slot (8dp, so each slot is 16dp wide). Both marker sizes are
		// 5dp half-extents.
		markerSize = DimensionUtils.dpToPx(5.0f);
		activeSize= DimensionUtils.dpToPx(5.0f);
	}
	
	/**
	 * Computes a drawable either from an image file or a color.
	 * @param path The path of the image file.
	 * @param color The default color value if no path is available.
	 * @return A {@link Drawable} instance.
	 */
	private Drawable createDrawable(final String path, final int color) {
		// A null path gives a plain colored oval. Otherwise, the path is decoded as an image file.
		if (path == null) {
			final GradientDrawable circle = new GradientDrawable();
			circle.setShape(GradientDrawable.OVAL);
			circle.setColor(color);
			return circle;
		} else {
			return new BitmapDrawable(getResources(), path);
		}
	}
	
	/**
	 * Attaches to the provided pager instance.
	 * @param attach The pager to attach.
	 */
	final void attachPager(final View attach) {
		pager = (u) attach;
		pager.a(this);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		// Fix the number of pages as it is not initialized in onDraw.
		pageCount = pager == null ? 
				0 : pager.getAdapter().getCount();
		
		// With fewer than two pages, the view takes no space and onDraw draws nothing.
		if (pageCount<2) {
			setMeasuredDimension(0, 0);
			return;
		}
		
		// Each page gets a slot 2*radius wide and the height is one slot. For example, radius 16px
		// and 5 pages gives 160x32px.
		setMeasuredDimension(2 * radius*pageCount, 2 * radius);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		
		// pageCount comes from the last measure pass, so it is refreshed only when the view is
		// re-measured.
		if (pageCount<2) {
			return;
		}
        
		// Draw the list of markers according to the active
		// page.
		for (int i = 0; i<pageCount; ++i) {
            // Every slot gets an inactive marker first, and the active marker is drawn over them.
            inactiveDrawable.setBounds(computeMarkerRect(i, markerSize, 0));
            inactiveDrawable.draw(canvas);
        }
		// The scale is 1.0 at offset 0, 0.5 at mid-swipe (0.5), and 0.75 at offsets 0.25 and 0.75.
		// The active marker shrinks to half size while crossing between slots.
		float computed = pageOffset >= .5f ? pageOffset : 1.0f-pageOffset;
        activeDrawable.setBounds(computeMarkerRect(currentPage, (int)(activeSize*computed),pageOffset));
        activeDrawable.draw(canvas);
        
	}
	
	/**
	 * Computes a rectangle for the marker located at the 
	 * specified {@code index} using the provided {@code markerSize}.
	 * @param index The index of the marker to create.
	 * @param markerSize The size of the marker to create.
	 * @param pageOffset The offset of the selected page.
	 * @return A non-null {@link Rect} object.
	 */
	private Rect computeMarkerRect(final int index, final int markerSize, final float pageOffset) {
		// Compute the size of the marker.
		final int centerX = (int) (((pageOffset+index) * 2.0f + 1.0f) * radius);
		// The marker centre is at ((offset+index)*2+1)*radius. For example, radius 16, index 2 and
		// offset 0.5 give x = 96px, sliding the active marker between slots.
		final int centerY = radius;
		// markerSize is a half-extent, so each rectangle is 2*markerSize wide and tall around the
		// centre.
		return new Rect(
				centerX - markerSize,
				centerY - markerSize,
				centerX + markerSize,
				centerY + markerSize);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void b(final int state) {
		// Nothing to do here.
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void a(final int position) {
		// Nothing to do here.
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void a(final int position, final float positionOffset) {
		// This is called repeatedly while scrolling. Each call stores the position and offset and
		// redraws the active marker.
		currentPage = position;
		pageOffset = positionOffset;
		invalidate();
	}
	
}
