/*
 * Coroutine exception handler that forwards every throwable it receives to reportError on the
 * launch component of the given SdkDependencies. Coroutines that carry it in their context report
 * failures there.
 */
package ru.telvolin.analytics.sdk;

import kotlinx.coroutines.CoroutineExceptionHandler;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final SdkDependencies holder;

    public CoroutineErrorHandler(CoroutineExceptionHandler.Key key, SdkDependencies dependencyHolder) {
        super(key);
        this.holder = dependencyHolder;
    }

    @Override // CoroutineExceptionHandler
    public final void handleException(@NotNull CoroutineContext coroutineContext, @NotNull Throwable th) {
        this.holder.getLaunchComponent().reportError(th);
    }
}
