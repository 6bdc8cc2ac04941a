/*
 * Wraps another ItemRemoteSource and forwards fetchItem and fetchPreview to it only when
 * rulesEngine.needsAssetsBeforeStart is true for the tour id. Both methods use the same check and
 * otherwise return e.b_2.b() without calling the delegate.
 */
package io.calvaza.app.data;

import io.calvaza.android.rulesengine.RulesEngine;
import io.calvaza.app.model.units.Measure;
import io.calvaza.app.remote2.ItemRemoteSource;

/** Delegates only for tours the rules engine allows; otherwise emits nothing. */
public final class RuleGuardedTourRepository implements ItemRemoteSource {

    private final RulesEngine rulesEngine;
    private final ItemRemoteSource delegate;

    public RuleGuardedTourRepository(RulesEngine rulesEngine, ItemRemoteSource delegate) {
        this.rulesEngine = rulesEngine;
        this.delegate = delegate;
    }

    @Override
    public e.b_2<Measure> fetchItem(String tourId) {
        // The rule is checked when the method is called, not later, so the branch taken is fixed
        // for the returned stream.
        if (rulesEngine.needsAssetsBeforeStart(tourId)) {
            return delegate.fetchItem(tourId);
        } else {
            return e.b_2.b();
        }
    }

    @Override
    public e.b_2<Measure> fetchPreview(String tourId) {
        if (rulesEngine.needsAssetsBeforeStart(tourId)) {
            return delegate.fetchPreview(tourId);
        } else {
            return e.b_2.b();
        }
    }
}
