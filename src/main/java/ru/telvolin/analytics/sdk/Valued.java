/*
 * Anything exposing a single non-null string value.
 */
package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;

public interface Valued {
    @NotNull
    String getValue();
}
