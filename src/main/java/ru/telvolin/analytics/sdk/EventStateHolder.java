package ru.telvolin.analytics.sdk;

import java.util.Map;

import jf.O_2;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the current configuration state, which can also be observed as a flow.
 */
public interface EventStateHolder {
    Map<String, Object> getParams();

    @NotNull
    Configuration2 getState();

    @NotNull
    O_2<Configuration2> getStateFlow();

    void reset();

    void setState(@NotNull Configuration2 configuration2);
}
