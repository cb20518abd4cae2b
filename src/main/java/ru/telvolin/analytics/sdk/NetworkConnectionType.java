/*
 * Models five connection states as data-free marker classes: success, error, idle, empty and
 * unknown network. Each class exposes a shared static instance, so callers test a state with
 * instanceof or by comparing it to that instance.
 */
package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;

public interface NetworkConnectionType {

    final class SuccessState implements NetworkConnectionType {

        @NotNull
        public static final SuccessState instance = new SuccessState();
    }

    final class ErrorState implements NetworkConnectionType {

        @NotNull
        public static final ErrorState instance = new ErrorState();
    }

    final class IdleState implements NetworkConnectionType {

        @NotNull
        public static final IdleState instance = new IdleState();
    }

    final class EmptyState implements NetworkConnectionType {

        @NotNull
        public static final EmptyState instance = new EmptyState();
    }

    final class NetworkUnknown implements NetworkConnectionType {

        @NotNull
        public static final NetworkUnknown instance = new NetworkUnknown();
    }
}
