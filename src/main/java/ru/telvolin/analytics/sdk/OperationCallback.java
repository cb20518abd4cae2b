/*
 * One suspend operation that completes with a list of cached crashes.
 */
package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;

public interface OperationCallback {

    Object process(@NotNull kotlin.coroutines.Continuation<? super java.util.List<CachedCrash>> continuation);
}
