/*
 * A single suspend-style flush operation that completes with Unit.
 */
package ru.telvolin.analytics.sdk;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface Flushable {
    Object flush(@NotNull Continuation<? super Unit> continuation);
}
