/*
 * Coroutine-style loading and saving of a list of EcommerceSendResult items; saveItems takes the
 * whole list and completes with Unit.
 */
package ru.telvolin.analytics.sdk;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface ItemStorage {
    Object loadItems(@NotNull Continuation<? super List<EcommerceSendResult>> continuation);

    Object saveItems(@NotNull List<EcommerceSendResult> list, @NotNull Continuation<? super Unit> continuation);
}
