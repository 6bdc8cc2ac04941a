/*
 * One-shot pre-draw listener that, on the first pre-draw, moves each target down by the
 * container's bottom coordinate. It removes itself from anchor's ViewTreeObserver, so it must be
 * added to that observer.
 */
package io.calvaza.app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public final class TranslateToBottomPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	
	final View anchor;
	final View[] targets;
	final ViewGroup container;
	
	public TranslateToBottomPreDrawListener(View anchor, View[] targets, ViewGroup container) {
		this.anchor = anchor;
		this.targets = targets;
		this.container = container;
	}

	@Override
	public final boolean onPreDraw() {
		// The listener removes itself before moving the targets, so they are moved only once even
		// when later frames change the container.
		anchor.getViewTreeObserver().removeOnPreDrawListener(TranslateToBottomPreDrawListener.this);
		for(View target : targets) target.setTranslationY(container.getBottom());
		// Returning true lets this frame draw with the new translations.
		return true;
	}

}
