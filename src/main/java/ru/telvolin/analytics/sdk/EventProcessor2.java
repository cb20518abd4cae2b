/*
 * Processes one internal event as a Kotlin suspend function that completes with Unit.
 */
package ru.telvolin.analytics.sdk;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.NotNull;

public interface EventProcessor2 {

    Object process(@NotNull InternalEvent internalEvent, @NotNull Continuation<? super Unit> continuation);
}
