/*
 * Suspend-style call that takes a LocationWrapper and delivers an AddressWrapper through the
 * continuation.
 */
package ru.telvolin.analytics.sdk;

import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.NotNull;

public interface EventSender2 {
    Object sendCommand(@NotNull LocationWrapper locationWrapper, @NotNull Continuation<? super AddressWrapper> continuation);
}
