/*
 * Coroutine-style read of a list of Installation records.
 */
package ru.telvolin.analytics.sdk;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface ReferrerStore {
    Object getStoredReferrers(@NotNull Continuation<? super List<Installation>> continuation);
}
