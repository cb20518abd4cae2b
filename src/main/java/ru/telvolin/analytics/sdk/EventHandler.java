/*
 * One-method contract whose handle takes only a continuation, making it a suspend call.
 */
package ru.telvolin.analytics.sdk;

import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.NotNull;

public interface EventHandler {
    Object handle(@NotNull Continuation input);
}
