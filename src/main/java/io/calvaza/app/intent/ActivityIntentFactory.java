/*
 * For each activity the supplier returns, builds an intent for the cached file through the intent
 * converter and points it at that activity's package and class name. One file yields one explicit
 * intent per candidate activity, in the supplier's order.
 */
package io.calvaza.app.intent;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.Supplier;
import io.calvaza.app.model.files.CachedFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts a CachedFile into a list of intents for possible external applications.
 */
public final class ActivityIntentFactory implements Converter<CachedFile, List<Intent>> {

    private final Supplier<List<ActivityInfo>> activityProvider;
    private final Converter<CachedFile, Intent> intentFactory;

    public ActivityIntentFactory(Supplier<List<ActivityInfo>> activityProvider,
            Converter<CachedFile, Intent> intentFactory) {
        this.activityProvider = activityProvider;
        this.intentFactory = intentFactory;
    }

    @Override
    public List<Intent> convert(CachedFile cachedFile) {
        List<Intent> result = new ArrayList<>();
        // The supplier is asked again on every call, and an empty activity list gives an empty
        // result.
        for (ActivityInfo info : activityProvider.get()) {
            // The converter is called once per activity so each entry can carry its own target,
            // since setClassName alters the intent it is called on.
            Intent intent = intentFactory.convert(cachedFile);
            intent.setClassName(info.packageName, info.name);
            result.add(intent);
        }
        return result;
    }
}
