/*
 * Builds the shared preference store and the tour-language repository from the app-wide
 * preferences. Each method creates a new SharedPreferencesStore rather than caching one. The alias
 * methods all delegate to createPreferenceStore, so every caller gets an independent wrapper over
 * the same preferences.
 */
package io.calvaza.app.factory;

import io.calvaza.android.util.context.AppContext;
import io.calvaza.app.domain.repository.PreferenceStore;
import io.calvaza.app.repository.SharedPreferencesStore;
import io.calvaza.app.repository.TourLanguages;

public final class AppComponent
{
  public static PreferenceStore createPreferenceStore()
  {
    // The preferences and their editor are fetched separately and handed to the store together.
    return new SharedPreferencesStore(AppContext.getPreferences(), AppContext.getPreferences().edit());
  }

  public static TourLanguages createTourLanguages()
  {
    // The tour languages get their own new preference store on every call.
    return new TourLanguages(createPreferenceStore());
  }

  // Other names the callers use for the preference store.
  public static PreferenceStore getComponent() { return createPreferenceStore(); }
  public static PreferenceStore component() { return createPreferenceStore(); }
  public static PreferenceStore get() { return createPreferenceStore(); }
  public static PreferenceStore getPreferences() { return createPreferenceStore(); }
  public static PreferenceStore settings() { return createPreferenceStore(); }
}
