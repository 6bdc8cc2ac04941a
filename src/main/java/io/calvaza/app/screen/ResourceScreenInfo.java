/*
 * Reports the current screen orientation and size class from the Resources configuration, which is
 * read anew on every call.
 */
package io.calvaza.app.screen;

import android.content.res.Configuration;
import android.content.res.Resources;

import io.calvaza.app.model.orientation.Orientation;
import io.calvaza.app.model.orientation.ScreenSize;
import io.calvaza.app.provider.SessionComponent;

public final class ResourceScreenInfo implements SessionComponent {

	private final Resources resources;

	public ResourceScreenInfo(Resources resources) {
		this.resources = resources;
	}

	@Override
	public Orientation getSession() {
		int ori = resources.getConfiguration().orientation;
		// Any value other than landscape, including undefined or square, is reported as portrait.
		return ori != Configuration.ORIENTATION_LANDSCAPE ? Orientation.PORTRAIT : Orientation.LANDSCAPE;
	}

	@Override
	public ScreenSize getConfig() {
		// Masking keeps only the size bits. An xlarge screen maps to LARGE_TABLET, large maps to
		// TABLET, and small, normal or undefined map to PHONE.
		int screenSize = resources.getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

		if (screenSize >= Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			return ScreenSize.LARGE_TABLET;
		} else if (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
			return ScreenSize.TABLET;
		} else {
			return ScreenSize.PHONE;
		}
	}
}
