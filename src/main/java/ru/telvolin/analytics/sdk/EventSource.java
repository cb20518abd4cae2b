/*
 * Two suspend operations, delete and insert, each completing with an Installation.
 */
package ru.telvolin.analytics.sdk;

import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.NotNull;

public interface EventSource {
    Object delete(@NotNull Continuation<? super Installation> continuation);

    Object insert(@NotNull Continuation<? super Installation> continuation);
}
