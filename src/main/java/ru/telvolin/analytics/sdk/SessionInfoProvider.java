/*
 * Supplies a session id string and a non-null AppSettings instance.
 */
package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;

public interface SessionInfoProvider {
    String getSessionId();

    @NotNull
    AppSettings getSettings();
}
