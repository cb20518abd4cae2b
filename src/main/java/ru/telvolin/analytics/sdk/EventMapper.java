/*
 * Converts a public Event2 into the SDK's InternalEvent, and the result must be non-null.
 */
package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;

import ru.telvolin.analytics.sdk.publicapi.event2.Event2;

public interface EventMapper {
    @NotNull
    InternalEvent mapEvent(@NotNull Event2 event);
}
