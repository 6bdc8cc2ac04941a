/*
 * Holds an overlay view, its display delay in milliseconds, and a hidden flag.
 */
package io.calvaza.android.overlay;

import android.view.View;

public final class QueuedView {

	final View view;
	final long delay;
	public boolean shown;

	public QueuedView(View view, long delay) {
		this.view = view;
		this.delay = delay;
	}
}
