package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;

/**
 * Turns an SdkEvent into an InternalEvent, and the result is declared non-null.
 */
public interface EventConverter3 {
    @NotNull
    InternalEvent convert(@NotNull SdkEvent sdkEvent);
}
