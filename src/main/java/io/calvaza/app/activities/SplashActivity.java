/*
 * Startup screen that, on resume, clears the file cache, closes the tour database, synchronises
 * assets and, when configured, fetches data for every tour, then announces that the app is ready.
 * The rules engine and first-launch store are taken when the object is constructed, and the engine
 * is initialised and started in onCreate. A missing storage write permission sends the user to the
 * permission screen instead. Loading is tied to a subscription that onPause cancels, and the
 * initialized flag is set only once all local resources exist, so an incomplete load is retried on
 * the next resume.
 */
package io.calvaza.app.activities;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calvaza.pmilourdes.R;

import e.a_2$8;
import e.d.e.n;

import io.calvaza.android.loader.AppComponents;
import io.calvaza.android.loader.step.InitStep;
import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.android.manager.tourdata.TourDataComponents;
import io.calvaza.android.rulesengine.RulesEngine2;
import io.calvaza.android.rulesengine.engine.constants.EventType;
import io.calvaza.android.rulesengine.engine.event.EventData;
import io.calvaza.android.rulesengine.engine.params.EventParameters;
import io.calvaza.android.util.PermissionUtils;
import io.calvaza.app.activities.permissions.RequestingPermissionActivity;
import io.calvaza.app.domain.reactive.NoopAction1;
import io.calvaza.android.manager.tourdata.reactive.operators.ListFlattener;
import io.calvaza.app.domain.store.FirstLaunchStore;
import io.calvaza.app.factory.AppComponent;
import io.calvaza.app.modules.cache.FileCache;
import io.calvaza.app.factory.repository.LocaleModuleFactory;
import io.calvaza.app.modules.rules.RulesHolder;
import io.calvaza.app.repository.PreferenceFirstLaunchStore;
import io.calvaza.app.schedulers.SchedulerProvider;

import java.io.File;
import java.util.Map;

public class SplashActivity extends HeaderActivity {

    private final RulesEngine2 rulesEngine;
    private final FirstLaunchStore firstLaunchStore;
    /**
     * Becomes true only inside onLoaded after the ready event; until then every onResume starts a
     * full load.
     */
    private boolean initialized;
    /**
     * Non-null only between the subscribe call in onResume and the next onPause.
     */
    private e.k.c_2 subscription;


    public SplashActivity() {
        this.rulesEngine = RulesHolder.getRules();
        this.firstLaunchStore = new PreferenceFirstLaunchStore(AppComponent.getPreferences());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        // The engine is initialised with no arguments and then started before any load begins, so
        // it is running when the ready event is dispatched later.
        rulesEngine.initialize(new String[0]);
        rulesEngine.start();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Checked on every start, so a permission revoked later also leads to the permission
        // screen and closes the splash.
        if (!PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startActivity(new Intent(this, RequestingPermissionActivity.class));
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!initialized) {
            // Each load pass first empties the file cache and closes the tour database, so a
            // retried pass starts from the same state.
            FileCache.getCache().clear();
            TourDataComponents.database().close();
            e.a_2 loading = e.a_2
                    .a(AppComponents.assetSynchronizer.sync(new SchedulerProvider().<InitStep>singleTransformer()))
                    .a(n.a_2.INSTANCE)
                    .a("studioFree".contains("Kiosk") || AppComponent.getPreferences().getBoolean("system-should-sync-local-assets", false) ?
                            e.a_2.a(new e.c.d_2() {
                                @Override
                                public final Object call() {
                                    // The ids for the pattern "%" are passed one at a time to the
                                    // fetch of a newly created tour data repository.
                                    return e.a_2.a(TourDataComponents.graphSource.getTourIds("%")
                                            .b(new ListFlattener<String>())
                                            .c(new e.c.e_2() {
                                                @Override
                                                public final Object call(Object o) {
                                                    String s = (String) o;
                                                    return TourDataComponents.createTourDataRepository().fetch(s);
                                                }
                                            })
                                            .a(new NoopAction1())
                                            .d()
                                            .a(new SchedulerProvider().completableTransformer()))
                                            .a(n.a_2.INSTANCE);
                                }
                            }) :
                            e.a_2.a());
            e.c.a_2 onLoaded = new e.c.a_2() {
                @Override
                public final void call() {
                    // Suppliers give the cache, asset definition, settings assets and tour file
                    // locations, all of which are checked below.
                    File cache = AppComponents.cacheDirSupplier.get();
                    File asset = AppComponents.assetsDefinitionFile.get();
                    File ui = AppComponents.settingsAssetsDir.get();
                    File tourData = AppComponents.tourFileSupplier.get();

                    // The app is only ready once every local resource is present
                    if (cache.exists() && asset.exists() && ui.exists() && tourData.exists()) {
                        ThemeRegistry.source.load();
                        findViewById(R.id.splash_progress).setVisibility(View.GONE);

                        // The first-launch flag is read before markLaunched, so the ready event
                        // carries the state from before this launch.
                        final boolean isFirstAppLaunch = firstLaunchStore.isFirstLaunch();
                        firstLaunchStore.markLaunched();

                        // Event attributes hold the current locale's language plus isFirstLaunch
                        // as "true" or "false".
                        Map<String, String> eventAttributes = EventParameters.forLanguage(LocaleModuleFactory.createLocaleModule().getCurrentLocale());
                        eventAttributes.put("isFirstLaunch", String.valueOf(isFirstAppLaunch));
                        rulesEngine.dispatch(new EventData(EventType.EVENT_APP_READY, eventAttributes));

                        initialized = true;
                    }
                }
            };
            e.a_2.a(onLoaded);
            subscription = new e.k.c_2();
            // A fresh subscription is created for each pass and kept so onPause can cancel the
            // load.
            loading.a(new a_2$8(loading, onLoaded, subscription));
        }
    }

    @Override
    public void onPause() {
        // Cancelling and clearing here means a pause before onLoaded completes leaves initialized
        // false, and the next onResume starts over with a new subscription.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.onPause();
    }
}
