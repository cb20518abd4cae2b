/*
 * Three stateless marker implementations, each exposing one static instance; none overrides
 * equals, so comparisons fall back to identity.
 */
package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;

public interface Variant {
    public static final class First implements Variant {
        @NotNull
        public static final First instance = new First();
    }

    public static final class Second implements Variant {
        @NotNull
        public static final Second instance = new Second();
    }

    public static final class Third implements Variant {
        @NotNull
        public static final Third instance = new Third();
    }
}
