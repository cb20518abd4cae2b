/*
 * Suspend-style handler that delivers a String result through the continuation.
 */
package ru.telvolin.analytics.sdk;

import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.NotNull;

public interface EventRequestHandler {
    Object handle(@NotNull Continuation<? super String> continuation);
}
