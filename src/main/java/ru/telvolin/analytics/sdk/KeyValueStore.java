package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;

/**
 * Asynchronous key-value access; results arrive through the callback.
 */
public interface KeyValueStore {
    Object loadValue(@NotNull String key, @NotNull ResultCallback resultCallback);

    Object removeValue(@NotNull String key, @NotNull ResultCallback resultCallback);

    Object storeValue(@NotNull BlockedRequest blockedRequest, @NotNull ResultCallback resultCallback);
}
