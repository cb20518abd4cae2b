/*
 * Contract for a remote configuration source. Its suspending methods apply a map of values, apply
 * a config or activate, and each completes with an MARemoteConfigResult. Two mutable shared flows
 * publish the active and the default configuration data.
 */
package ru.telvolin.analytics.sdk;

import java.util.Map;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import ru.telvolin.analytics.sdk.publicapi.remoteconfig.MARemoteConfigCfg;
import ru.telvolin.analytics.sdk.publicapi.remoteconfig.MARemoteConfigData;
import ru.telvolin.analytics.sdk.publicapi.remoteconfig.MARemoteConfigResult;
import kotlinx.coroutines.flow.MutableSharedFlow;

public interface RemoteConfigSource {
    Object applyValues(@NotNull Map<String, String> values, @NotNull Continuation<? super MARemoteConfigResult> continuation);

    Object applyConfig(@NotNull MARemoteConfigCfg config, @NotNull Continuation<? super MARemoteConfigResult> continuation);

    Object activate(@NotNull Continuation<? super MARemoteConfigResult> continuation);

    @NotNull
    MutableSharedFlow<MARemoteConfigData> getActiveConfig();

    @NotNull
    MutableSharedFlow<MARemoteConfigData> getDefaultConfig();
}
