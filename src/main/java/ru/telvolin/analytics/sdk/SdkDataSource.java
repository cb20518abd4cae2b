/*
 * Gathers the SDK's stored and derived data behind suspend calls: user and last-event ids,
 * session, settings, install referrer, tracking data and all stored events. It also clears data,
 * sets opt-out and requests auth with a token. Referrer values are pushed through a shared flow of
 * string maps, and observeState exposes a state flow whose current value can be read at any time.
 */
package ru.telvolin.analytics.sdk;

import java.util.HashMap;
import java.util.List;

import kotlinx.coroutines.flow.StateFlow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import kotlinx.coroutines.flow.MutableSharedFlow;

public interface SdkDataSource {

    Object clearData(@NotNull Continuation<? super Unit> continuation);

    Object getLastEventId(@NotNull Continuation<? super String> continuation);

    Object getUserId(@NotNull Continuation<? super String> continuation);

    @NotNull
    MutableSharedFlow<java.util.Map<String, String>> getInstallReferrerFlow();

    Object loadInstallReferrer(@NotNull Continuation<? super ScreenData> continuation);

    Object loadSession(@NotNull Continuation<? super InstallationType> continuation);

    Object loadTrackingData(boolean force, @NotNull Continuation<? super HashMap<String, Object>> continuation);

    Object setOptOut(boolean optOut, @NotNull Continuation continuation);

    @NotNull
    StateFlow<CrashStaticData> observeState();

    Object requestAuth(@NotNull String token, @NotNull Continuation<? super EnrichedEvent> continuation);

    @NotNull
    String getSessionToken();

    Object loadAllEvents(@NotNull Continuation<? super List<Installation>> continuation);

    Object loadSettingsData(@NotNull Continuation<? super Fingerprint> continuation);
}
