/*
 * Declares string lookups by key, one with a default value and one giving a boolean.
 */
package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;

public interface KeyValueStore2 {
    String getOrDefault(@NotNull String key, String defaultValue);

    boolean hasValue(@NotNull String key, String value);
}
