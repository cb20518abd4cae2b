/*
 * Exposes a flow of the current network connection type.
 */
package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;
import kotlinx.coroutines.flow.Flow;

public interface StateFlowProvider {
    @NotNull
    Flow<NetworkConnectionType> getStateFlow();
}
