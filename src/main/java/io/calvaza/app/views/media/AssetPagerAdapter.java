package io.calvaza.app.views.media;

import android.support.v4.h.p;
import android.view.View;
import android.view.ViewGroup;

import io.calvaza.app.content.media.MediaItem;
import io.calvaza.app.views.listeners.ItemSelectedListener;
import io.calvaza.app.views.common.SimplePageChangeListener;
import io.calvaza.app.views.media.factory.CompositeMediaViewFactory;
import io.calvaza.app.views.media.factory.ErrorViewFactory;
import io.calvaza.app.views.media.factory.ImageViewFactory;
import io.calvaza.app.views.media.factory.VideoPlayerViewFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter that builds media views through viewProvider. Each page view is its own page
 * object and carries its position as an Integer tag.
 */
final class AssetPagerAdapter extends p implements View.OnClickListener {

	/**
	 * A pager instance.
	 */
	final AssetImagePager pager;
	
	/**
	 * The list of displayed items.
	 */
	final List<MediaItem> items = new ArrayList<MediaItem>();
	
	/**
	 * The listener concerned with item selection events.
	 */
	ItemSelectedListener<MediaItem> itemListener = new ItemSelectedListener.DefaultSelectionListener<MediaItem>();

	/**
	 * The provider in charge of creating new media view.
	 */
	MediaViewProvider viewProvider = CompositeMediaViewFactory.of(
			new VideoPlayerViewFactory(),
			new ImageViewFactory(),
			new ErrorViewFactory());
	
	/**
	 * Builds an instance.
	 * @param pager The pager associated with this adapter.
	 */
	AssetPagerAdapter(final AssetImagePager pager) {
		this.pager = pager;
		pager.a(new PageChangeListener());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int a() {
		return items.size();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean a(final View view, final Object object) {
		// The page object returned by instantiation is the view itself, so identity comparison is
		// enough.
		return view == object;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Object a(final ViewGroup container, final int position) {
		// A new view is created each time a page is instantiated. The default provider composes
		// video, image and error factories in that order.
		final View view = viewProvider.createView(container.getContext(), items.get(position));
		view.setOnClickListener(this);
		// The Integer position tag is what findViewWithTag lookups and onClick rely on to map a
		// view back to its item.
		view.setTag(Integer.valueOf(position));
		container.addView(view);
		return view;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void a(final ViewGroup container, final Object object) {
		// The view is only detached here. recycleView is not called on this path.
		container.removeView((View) object);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onClick(final View view) {
		// Clicks on views without an Integer tag are ignored. items.get throws if the tagged
		// position is no longer in the list.
		if (view.getTag() instanceof Integer) {
			final Integer intag = (Integer) view.getTag();
			final MediaItem item = items.get(intag);
			// Null entries in the list produce no selection event.
			if (item != null) {
				this.itemListener.onItemSelected(view,item,intag);
			}
		}
	}
	
	/**
	 * Provides a specific call sequence so that views can be recycled without 
	 * glitches in animations or states.
	 */
	final class PageChangeListener extends SimplePageChangeListener {
		
		/**
		 * The previously selected position if any.
		 */
		private int previousPosition = -1;
		
		/**
		 * The currently selected position.
		 */
		private int currentPosition = 0;
		
		/**
		 * {@inheritDoc}
		 */
		@Override
		public final void a(final int position) {
			// Remembers the page being left so its view can be handed to bindView once scrolling
			// settles.
			previousPosition = currentPosition;
			currentPosition = position;
		}
		
		/**
		 * {@inheritDoc}
		 */
		@Override
		public final void b(final int state) {
			if (state == 0) {
				// If the pager is idle, check a first time that the view
				// for recycling exists, then post the hiding call to the 
				// underlying view.
				final View previous = pager.findViewWithTag(previousPosition);
				if (previous != null) {
					// bindView is posted to run after the current callback, not inside the
					// scroll-state notification.
					previous.post(new Runnable() {
						
						@Override
						public final void run() {
							viewProvider.bindView(previous);
						}
					});
				}
				
				// Resetting to -1 means a later settle with no new selection binds nothing,
				// because tags are never negative.
				previousPosition = -1;
			}
		}
	}
	
}
