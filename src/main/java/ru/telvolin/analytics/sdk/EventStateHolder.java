/*
 * Holds a Configuration2 state and exposes it both as a current value and as a StateFlow. It also
 * offers a parameter map and can be reset.
 */
package ru.telvolin.analytics.sdk;

import java.util.Map;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

public interface EventStateHolder {
    Map<String, Object> getParams();

    @NotNull
    Configuration2 getState();

    @NotNull
    StateFlow<Configuration2> getStateFlow();

    void reset();

    void setState(@NotNull Configuration2 configuration2);
}
