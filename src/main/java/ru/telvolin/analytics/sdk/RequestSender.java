/*
 * Sends a request identified by a string using an ExecuteRequestLambda, coroutine-style, with an
 * untyped result.
 */
package ru.telvolin.analytics.sdk;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface RequestSender {
    Object sendRequest(@NotNull String str, @NotNull ExecuteRequestLambda executeRequestLambda, @NotNull Continuation continuation);
}
