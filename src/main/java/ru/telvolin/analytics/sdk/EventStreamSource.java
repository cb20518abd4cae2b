package ru.telvolin.analytics.sdk;

import jf.A_2;

import org.jetbrains.annotations.NotNull;

/**
 * Gives the stream of events to observe.
 */
public interface EventStreamSource {
    @NotNull
    A_2 getStream();
}
