package io.calvaza.app.views.media;

import android.content.Context;
import android.support.v4.h.u;
import android.util.AttributeSet;
import android.view.View;

import io.calvaza.android.util.ViewUtils;
import io.calvaza.app.content.media.MediaItem;
import io.calvaza.app.views.listeners.ItemSelectedListener;
import io.calvaza.app.views.common.SimplePageChangeListener;

import java.util.List;

/**
 * A view pager extension automatically managing 
 * page switching in associated navigation buttons.
 *
 */
public class AssetImagePager extends u {

	/**
	 * The adapter to hold media views.
	 */
	private final AssetPagerAdapter adapter;
	
	/**
	 * The page indicator attached to this pager, if any.
	 */
	private PagerIndicator indicator;
	
	/**
	 * The previous button to associate with the pager.
	 */
	private View previousButton;
	
	/**
	 * The next button to associate with the pager.
	 */
	private View nextButton;
	
	/**
	 * Class constructor.
	 * @param context The application context.
	 * @param attrset The attributes provided to this view.
	 */
	public AssetImagePager(final Context context, final AttributeSet attrset) {
		super(context, attrset);
		
		// The adapter keeps a back-reference to this pager and reads the current item through it.
		adapter = new AssetPagerAdapter(this);
		setAdapter(adapter);
		a(new PageChangeListener());
	}
	
	/**
	 * Wires the previous and next button to this pager.
	 * @param previousView The previous button.
	 * @param nextView The next button.
	 */
	public final void setNavigationButtons(final View previousView, final View nextView) {
		// The buttons are kept so updateNavigation can show or hide them as the page changes.
		previousButton = ViewUtils.setOnClick(previousView, new OnClickListener() {
			
			/**
			 * Moves one position back when clicked
			 */
			@Override
			public final void onClick(final View view) {
				setCurrentItem(getCurrentItem()-1);
			}
		});
		
		nextButton = ViewUtils.setOnClick(nextView, new OnClickListener() {
			
			/**
			 * Moves one position forward when clicked
			 */
			@Override
			public final void onClick(final View view) {
				setCurrentItem(getCurrentItem()+1);
			}
		});
		
		// Sets the initial visibility. With no items, both buttons are hidden because position is
		// 0 and count is 0.
		updateNavigation(getCurrentItem());
	}
	
	/**
	 * Populates this pager with the provided media list.
	 * @param medias A non-null list of {@link MediaItem} objects.
	 */
	public void setMediaUrls(final List<MediaItem> medias) {
		// The adapter's list is refilled in place because the adapter holds its own reference to
		// it.
		adapter.items.clear();
		adapter.items.addAll(medias);
		// Notify the pager and the registered observers of the new data.
		adapter.notifyDataSetChanged();
		// Visibility is recomputed for the new count. For example, 3 items at position 0 hides
		// previous and shows next.
		updateNavigation(getCurrentItem());
		if (indicator != null) {
			// The indicator is shown only for at most 10 pages. requestLayout is needed because
			// its onMeasure reads the page count.
			if (adapter.a() <= 10) {
				indicator.requestLayout();
				indicator.setVisibility(View.VISIBLE);
			} else {
				indicator.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Sets the provider to use when pulling up views.
	 * @param viewProvider A non-null instance of {@link MediaViewProvider}.
	 */
	public void setMediaViewProvider(final MediaViewProvider viewProvider) {
		adapter.viewProvider = viewProvider;
	}
	
	/**
	 * Sets the listener to register.
	 * @param listener An instance of {@link ItemSelectedListener}.
	 */
	public void setOnItemSelectedListener(final ItemSelectedListener<MediaItem> listener) {
		adapter.itemListener = listener;
	}
	
	/**
	 * Enables or disables the navigation buttons according to the currently selected
	 * position.
	 * @param position The current displayed position.
	 */
	private void updateNavigation(final int position) {
		// adapter.a() is the number of media items.
		final int count = adapter.a();
		
		// Previous is hidden on the first page. Next is hidden on the last page, or whenever there
		// are no pages. For example, count 4 at position 3 hides next.
		ViewUtils.setVisibility(previousButton, position == 0 ? View.GONE : View.VISIBLE);
		ViewUtils.setVisibility(nextButton, 
				(0 == count || position == (count-1)) ? 
						View.GONE : View.VISIBLE);
	}

	/**
	 * Attaches the provided indicator when it is a {@link PagerIndicator}
	 * and the pager holds at most 10 pages.
	 * @param attachedIndicator The indicator view to attach.
	 */
	public final void setIndicator(final View attachedIndicator) {
		// The page count is checked at the time of this call. Views that are not a PagerIndicator
		// are ignored and leave no indicator attached.
		if (attachedIndicator instanceof PagerIndicator && adapter.a() <= 10) {
			indicator = (PagerIndicator)attachedIndicator;
			indicator.attachPager(this);
		}
	}

	/**
	 * Selects the page at the provided position.
	 * @param position The position of the page to select.
	 * @param dismissCurrent Whether the view of the newly current page is recycled.
	 */
	public final void selectPage(final int position, final boolean dismissCurrent) {
		super.setCurrentItem(position);
		if (dismissCurrent) {
			// The adapter tags each page view with its Integer position, so this finds the newly
			// current page. It is null when that page view does not exist yet.
			final View currentView = adapter.pager.findViewWithTag(adapter.pager.getCurrentItem());
			if (currentView != null) {
				adapter.viewProvider.recycleView(currentView);
			}
		}
	}

	/**
	 * Aimed at maintaining the call to {@link #updateNavigation(int)} after a 
	 * page is changed.
	 */
	final class PageChangeListener extends SimplePageChangeListener {

		/**
		 * {@inheritDoc}
		 */
		@Override
		public final void a(final int position) {
			// Keeps the navigation buttons in step with each newly reported position.
			updateNavigation(position);
		}
	}
}
