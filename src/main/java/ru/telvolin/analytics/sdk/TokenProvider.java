/*
 * Three suspend-style lookups, for a token, a refresh token and an access token, each delivering
 * an Installation through its continuation.
 */
package ru.telvolin.analytics.sdk;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface TokenProvider {
    Object getToken(@NotNull Continuation<? super Installation> continuation);

    Object getRefreshToken(@NotNull Continuation<? super Installation> continuation);

    Object getAccessToken(@NotNull Continuation<? super Installation> continuation);
}
