package ru.telvolin.analytics.sdk;

import jf.E_2;

import org.jetbrains.annotations.NotNull;

public interface SdkStatusProvider {
    @NotNull
    E_2 getStatusFlow();

    boolean isReady();
}
