/*
 * Sends an InternalEvent and completes, coroutine-style, with an InternalEvent result.
 */
package ru.telvolin.analytics.sdk;

import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.NotNull;

public interface PayloadSender {
    Object sendPayload(@NotNull InternalEvent internalEvent, @NotNull Continuation<? super InternalEvent> continuation);
}
