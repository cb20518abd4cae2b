/*
 * Two suspend calls: one completes with a request string, the other with AppSettings.
 */
package ru.telvolin.analytics.sdk;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface RequestHandler {

    Object handleRequest(@NotNull Continuation<? super String> continuation);

    Object handleResponse(@NotNull Continuation<? super AppSettings> continuation);
}
