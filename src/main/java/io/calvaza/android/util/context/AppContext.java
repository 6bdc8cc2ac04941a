/*
 * Gives static access to the application context, resources and default shared preferences.
 */
package io.calvaza.android.util.context;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import io.calvaza.android.util.ApplicationHolder;

public final class AppContext {
	/**
	 * Class initialization calls getContext, so setApplication must run before AppContext is first
	 * used, or initialization throws.
	 */
	private static final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

	public static Context getContext() {
		// Each holder is new, but the Application is read from the shared static field.
		return new ApplicationHolder().getApplication().getApplicationContext();
	}

	public static Resources getResources() {
		return getContext().getResources();
	}

	public static SharedPreferences getPreferences() {
		return preferences;
	}

}
