/*
 * Keeps one Application in a static field, so every holder instance sees the same value;
 * getApplication throws until setApplication has stored a non-null one.
 */
package io.calvaza.android.util;

import android.app.Application;

public final class ApplicationHolder {
	private static Application application;

	public synchronized Application getApplication() {
		if (application == null) {
			throw new RuntimeException("Application reference not set!");
		}

		return application;
	}

	public synchronized void setApplication(Application unwrapped) {
		ApplicationHolder.application = unwrapped;
	}
}
