/*
 * Abstraction that hands out the coroutine dispatcher work should run on, so callers receive it
 * instead of choosing one themselves.
 */
package ru.telvolin.analytics.sdk;

import kotlinx.coroutines.CoroutineDispatcher;

import org.jetbrains.annotations.NotNull;

public interface DispatcherProvider {
    @NotNull
    CoroutineDispatcher getDispatcher();
}
