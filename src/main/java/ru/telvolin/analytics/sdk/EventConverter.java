/*
 * Maps an Event, or an existing Event2, to an Event2; both methods take and return non-null
 * values.
 */
package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;

import ru.telvolin.analytics.sdk.publicapi.event.Event;
import ru.telvolin.analytics.sdk.publicapi.event2.Event2;

public interface EventConverter {
    @NotNull
    Event2 convertEvent(@NotNull Event event);

    @NotNull
    Event2 convertEvent2(@NotNull Event2 event2);
}
