/*
 * Single suspend-style method whose continuation receives a String result.
 */
package ru.telvolin.analytics.sdk;

import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.NotNull;

public interface EventProcessor {
    Object process(@NotNull Continuation<? super String> continuation);
}
