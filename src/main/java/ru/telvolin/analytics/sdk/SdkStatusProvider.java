/*
 * Exposes SDK status as a shared flow of updates, plus a readiness check.
 */
package ru.telvolin.analytics.sdk;

import kotlinx.coroutines.flow.SharedFlow;

import org.jetbrains.annotations.NotNull;

public interface SdkStatusProvider {
    @NotNull
    SharedFlow getStatusFlow();

    boolean isReady();
}
