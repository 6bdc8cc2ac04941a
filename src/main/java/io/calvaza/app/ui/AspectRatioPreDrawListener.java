/*
 * Pre-draw listener that makes target as tall as source is wide, then unregisters itself. It
 * removes itself from source's ViewTreeObserver, so it must be added to that observer and not to
 * the target's.
 */
package io.calvaza.app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public final class AspectRatioPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final View target;
	final View source;
	
	public AspectRatioPreDrawListener(View target, View source) {
		this.target = target;
		this.source = source;
	}

	@Override
	public final boolean onPreDraw() {
		final boolean passOn;
		// A null target, or one that already has a height, ends the work: the listener unregisters
		// and lets the frame draw.
		if(target == null
				|| target.getHeight() != 0) {
			source.getViewTreeObserver().removeOnPreDrawListener(this);
            passOn = true;
        } else {
            // Give the target a square size based on the source width, then skip this frame.
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            // A source 720 px wide gives the target a height of 720 px.
            lp.height = (int) (1.0f * source.getWidth());
            target.requestLayout();
            // Returning false cancels this draw pass. The listener keeps running until a later
            // pre-draw finds a nonzero height.
            passOn = false;
        }
        return passOn;
	}

}
