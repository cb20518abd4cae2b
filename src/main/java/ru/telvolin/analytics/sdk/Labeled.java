/*
 * Base type whose subclasses each supply a non-null text label.
 */
package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;

public abstract class Labeled<T> {
    @NotNull
    public abstract String label();
}
