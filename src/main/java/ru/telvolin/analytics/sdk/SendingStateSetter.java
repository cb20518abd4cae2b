/*
 * Suspending setter for a sending flag that completes with Unit.
 */
package ru.telvolin.analytics.sdk;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface SendingStateSetter {
    Object setSending(boolean sending, @NotNull Continuation<? super Unit> continuation);
}
