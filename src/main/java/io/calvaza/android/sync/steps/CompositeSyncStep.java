/*
 * Chains SyncSteps so that each receives the same collection list, in the order they were passed
 * to of.
 */
package io.calvaza.android.sync.steps;

import io.calvaza.android.collection.dto.responses.CollectionResponse;
import io.calvaza.android.sync.SyncStep;

import java.util.Arrays;
import java.util.List;

public final class CompositeSyncStep implements SyncStep {

    private final List<SyncStep> steps;

    public static SyncStep of(SyncStep... steps) {
        return new CompositeSyncStep(Arrays.asList(steps));
    }

    private CompositeSyncStep(List<SyncStep> steps) {
        this.steps = steps;
    }

    @Override
    public final void run(List<CollectionResponse> responses) {
        // No step is isolated: an exception from one skips every step after it.
        for (SyncStep step : steps) {
            step.run(responses);
        }
    }
}
