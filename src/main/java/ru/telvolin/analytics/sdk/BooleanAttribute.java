/*
 * Wraps a boolean as a Labeled value whose label is its text form, so true gives "true".
 */
package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;

public final class BooleanAttribute extends Labeled<Boolean> {
    public final boolean value;

    public BooleanAttribute(boolean value) {
        this.value = value;
    }

    @Override
    @NotNull
    public final String label() {
        return String.valueOf(value);
    }
}
