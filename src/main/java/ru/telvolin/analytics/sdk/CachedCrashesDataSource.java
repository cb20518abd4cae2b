/*
 * Reads cached crashes for a configuration and reports whether a stack trace is already stored.
 */
package ru.telvolin.analytics.sdk;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface CachedCrashesDataSource {

    ArrayList<CachedCrash> readAll(@NotNull Configuration2 configuration2);

    Boolean hasKey(@NotNull String stacktrace);
}
