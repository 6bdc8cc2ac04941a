/*
 * Picks a status bar controller by platform level: Lollipop or later gets a
 * LollipopStatusBarController, and older devices get the NO_OP controller.
 */
package io.calvaza.app.factory.device;

import android.os.Build;

import io.calvaza.app.system.statusbar.LollipopStatusBarController;
import io.calvaza.app.system.statusbar.StatusBarController;
import io.calvaza.app.ui.VersionChecks;

public final class OrientationFactory {

	/**
	 * Builds a new controller on each call on Lollipop and newer; below that it returns the same
	 * NO_OP constant every time.
	 */
	public static StatusBarController createOrientationState() {
		if (VersionChecks.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
			return new LollipopStatusBarController();
		} else {
			return StatusBarController.NO_OP;
		}
	}

	// Another name the callers use.
	public static StatusBarController orientationState() { return createOrientationState(); }
}
