package io.calvaza.app.views.media;

import android.content.Context;
import android.view.View;

import io.calvaza.app.content.media.MediaItem;

/**
 * Creates views to display a media item.
 *
 */
public interface MediaViewProvider {

	/**
	 * Creates the view associated with the specified 
	 * {@code item}.
	 * @param context The application context.
	 * @param item The item to display.
	 * @return A {@link View} instance.
	 */
	View createView(final Context context, final MediaItem item);
	
	/**
	 * Performs any necessary work on the provided view
	 * once the pager has settled on another page.
	 * @param view The view that was previously displayed.
	 */
	void bindView(final View view);
	
	/**
	 * Performs any cleaning on the provided view so that
	 * it is ready for recycling.
	 * @param view The view to recycle.
	 */
	void recycleView(final View view);
}
