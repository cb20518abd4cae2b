/*
 * Supplies a list of CommonEvent items, non-null by annotation.
 */
package ru.telvolin.analytics.sdk;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface EventSource2 {
    @NotNull
    List<CommonEvent> getPendingEvents();
}
