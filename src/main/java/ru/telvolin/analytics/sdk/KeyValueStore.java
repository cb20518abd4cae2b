/*
 * Suspend-style store: values are loaded and removed by string key, while storing takes a whole
 * BlockedRequest rather than a key and value.
 */
package ru.telvolin.analytics.sdk;

import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.NotNull;

public interface KeyValueStore {
    Object loadValue(@NotNull String key, @NotNull Continuation resultCallback);

    Object removeValue(@NotNull String key, @NotNull Continuation resultCallback);

    Object storeValue(@NotNull BlockedRequest blockedRequest, @NotNull Continuation resultCallback);
}
