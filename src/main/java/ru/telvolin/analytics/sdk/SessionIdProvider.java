/*
 * Supplies a session id string, non-null by annotation.
 */
package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;

public interface SessionIdProvider {
    @NotNull
    String getSessionId();
}
