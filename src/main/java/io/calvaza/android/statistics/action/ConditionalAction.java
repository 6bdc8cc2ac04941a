/*
 * Runs one of two actions depending on a matcher that is asked afresh, with a null subject, on
 * every perform call.
 */
package io.calvaza.android.statistics.action;

import io.calvaza.android.function.ActivityMatcher;

public final class ConditionalAction implements Action {

    private final ActivityMatcher<Void> condition;

    private final Action ifTrue;

    private final Action ifFalse;

    public ConditionalAction(ActivityMatcher<Void> condition, Action ifTrue, Action ifFalse) {
        this.condition = condition;
        this.ifTrue = ifTrue;
        this.ifFalse = ifFalse;
    }

    @Override
    public void perform() {
        // A false answer, such as no network in Analytics, selects ifFalse.
        if (condition.matches(null)) {
            ifTrue.perform();
        } else {
            ifFalse.perform();
        }
    }
}
