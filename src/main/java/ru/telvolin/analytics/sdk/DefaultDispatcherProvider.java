package ru.telvolin.analytics.sdk;

import ff.L_2;

import org.jetbrains.annotations.NotNull;

public final class DefaultDispatcherProvider implements DispatcherProvider {
    @Override
    @NotNull
    public final L_2 getDispatcher() {
        return ff.h0_2.b();
    }
}
