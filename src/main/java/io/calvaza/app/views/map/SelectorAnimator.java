package io.calvaza.app.views.map;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.view.View;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.map.MapTransition;
import io.calvaza.android.util.context.AppContext;

/**
 * Manages the animators showing and hiding the map selector view.
 *
 */
public final class SelectorAnimator implements MapTransition {

	/**
	 * The animator to run when showing the overlay view.
	 */
	private final Animator showAnimator;
	
	/**
	 * The animator to run when hiding the overlay view.
	 */
	private final Animator hideAnimator;
	
	/**
	 * Creates an instance.
	 * @param context The application context.
	 * @param overlayView The managed view.
	 */
	private SelectorAnimator(final Context context, final View overlayView) {
		// Create and attach the animator objects.
		showAnimator = AnimatorInflater.loadAnimator(
				context, R.animator.map_selector_in);
		// Both animators are loaded fresh for each instance and target the same overlay view.
		hideAnimator = AnimatorInflater.loadAnimator(
				context, R.animator.map_selector_out);
		showAnimator.setTarget(overlayView);
		hideAnimator.setTarget(overlayView);
	}
	
	/**
	 * Creates an instance.
	 * @param overlayView The managed view.
	 * @return An instance of {@link SelectorAnimator}.
	 */
	public static MapTransition create(final View overlayView) {
		// This uses the application-wide context from AppContext, not the overlay view's own
		// context.
		return new SelectorAnimator(AppContext.getContext(), overlayView);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void show() {
		// The opposite animator is cancelled first, so show and hide never run on the view at the
		// same time.
		hideAnimator.cancel();
		showAnimator.start();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void hide() {
		// This mirrors show(): the running show animation is stopped before hiding starts.
		showAnimator.cancel();
		hideAnimator.start();
	}
}
