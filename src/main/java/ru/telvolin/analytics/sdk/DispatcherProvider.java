package ru.telvolin.analytics.sdk;

import ff.L_2;

import org.jetbrains.annotations.NotNull;

/**
 * Supplies the coroutine dispatcher on which the caller runs its work, so tests can swap it.
 */
public interface DispatcherProvider {
    @NotNull
    L_2 getDispatcher();
}
