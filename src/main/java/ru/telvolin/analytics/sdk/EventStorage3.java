/*
 * Saves and loads lists of EcommerceSendResult as suspend calls; saving completes with Unit and
 * loading with the list.
 */
package ru.telvolin.analytics.sdk;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface EventStorage3 {
    Object saveEvents(@NotNull List<EcommerceSendResult> list, @NotNull Continuation<? super Unit> continuation);

    Object loadEvents(@NotNull Continuation<? super List<EcommerceSendResult>> continuation);
}
