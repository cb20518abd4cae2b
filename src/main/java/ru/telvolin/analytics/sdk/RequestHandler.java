package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;

/**
 * Handles a request and its response as separate calls.
 */
public interface RequestHandler {

    Object handleRequest(@NotNull FingerprintCallback fingerprintCallback);

    Object handleResponse(@NotNull ResponseData responseData);
}
