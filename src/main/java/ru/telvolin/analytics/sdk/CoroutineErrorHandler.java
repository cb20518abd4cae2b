package ru.telvolin.analytics.sdk;

import ff.M_2;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

/**
 * Coroutine exception handler that forwards every uncaught throwable to the error reporter.
 */
public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements M_2 {
    public final SdkDependencies holder;

    public CoroutineErrorHandler(M_2.a_2 key, SdkDependencies dependencyHolder) {
        super(key);
        this.holder = dependencyHolder;
    }

    @Override // ff.M_2
    public final void handleException(@NotNull CoroutineContext coroutineContext, @NotNull Throwable th) {
        ((TrackerApi) this.holder.launchComponent.getValue()).reportError(th);
    }
}
