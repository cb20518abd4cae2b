/*
 * Read-only view of a key, a source and a value, all non-null strings.
 */
package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;

public interface Identifiers {
    @NotNull
    String getKey();

    @NotNull
    String getSource();

    @NotNull
    String getValue();
}
