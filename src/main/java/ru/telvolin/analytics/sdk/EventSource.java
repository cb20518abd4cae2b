package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;

/**
 * Inserts or deletes a single event record.
 */
public interface EventSource {
    Object delete(@NotNull EventData eventData);

    Object insert(@NotNull EventData eventData);
}
