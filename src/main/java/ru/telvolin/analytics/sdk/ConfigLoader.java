/*
 * Declares two Kotlin suspend-style load calls, one given a SessionEntity and one taking no
 * arguments.
 */
package ru.telvolin.analytics.sdk;

import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.NotNull;

public interface ConfigLoader {
    Object load(@NotNull SessionEntity session, @NotNull Continuation continuation);

    Object load(@NotNull Continuation continuation);
}
