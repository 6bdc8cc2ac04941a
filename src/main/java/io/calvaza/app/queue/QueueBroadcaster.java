/*
 * Wraps another QueueIdentifier, passing reads straight through. On reset it resets the wrapped
 * identifier, reads it again to get the replacement, turns that into an Intent with the supplied
 * converter and sends it as a broadcast on the given Context.
 */
package io.calvaza.app.queue;

import android.content.Context;
import android.content.Intent;

import io.calvaza.android.function.Converter;

/**
 * Resets the queue identifier and fires a broadcast on the new queue identifier.
 */
public final class QueueBroadcaster implements QueueIdentifier {

    private final Context context;
    private final QueueIdentifier queueIdentifier;
    private final Converter<String, Intent> intentFactory;

    public QueueBroadcaster(Context context,
                            QueueIdentifier queueIdentifier,
                            Converter<String, Intent> intentFactory) {
        this.context = context;
        this.queueIdentifier = queueIdentifier;
        this.intentFactory = intentFactory;
    }

    @Override
    public String getIdentifier() {
        return queueIdentifier.getIdentifier();
    }

    @Override
    public void reset() {
        queueIdentifier.reset();

        // The reset must come first: read afterwards, the wrapped identifier yields its new value,
        // so the broadcast carries the replacement rather than the old one.
        String identifier = queueIdentifier.getIdentifier();
        Intent intent = intentFactory.convert(identifier);
        context.sendBroadcast(intent);
    }
}
