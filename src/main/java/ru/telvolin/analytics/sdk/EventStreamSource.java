/*
 * Exposes a MutableStateFlow that callers can both read and update.
 */
package ru.telvolin.analytics.sdk;

import kotlinx.coroutines.flow.MutableStateFlow;

import org.jetbrains.annotations.NotNull;

public interface EventStreamSource {
    @NotNull
    MutableStateFlow getStream();
}
