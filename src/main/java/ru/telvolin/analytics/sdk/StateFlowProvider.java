package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;

public interface StateFlowProvider {
    @NotNull
    jf.f_2<NetworkConnectionType> getStateFlow();
}
