/*
 * Compares the running device's API level with the given level; for example, level 21 gives true
 * on API 21 and above.
 */
package io.calvaza.app.ui;

import android.os.Build;

public final class VersionChecks {

	public static boolean isSdkAtLeast(int level) {
		return Build.VERSION.SDK_INT >= level;
	}
	
}
