/*
 * Named, switchable set of string key-value pairs, returned as a list of Pairs.
 */
package ru.telvolin.analytics.sdk;

import java.util.List;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public interface Parameters {
    @NotNull
    String getName();

    @NotNull
    List<Pair<String, String>> getParams();

    boolean isEnabled();
}
