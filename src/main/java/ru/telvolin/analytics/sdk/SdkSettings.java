/*
 * Read access to SDK configuration: identity strings such as the API key, token, package name and
 * endpoint; boolean feature switches; a retry limit; and a reset method.
 */
package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;

public interface SdkSettings {
    @NotNull
    String getApiKey();

    @NotNull
    String getAppName();

    boolean isAutoStart();

    boolean isBatchingEnabled();

    boolean isCompressionEnabled();

    boolean isCrashReportingEnabled();

    boolean isDebugMode();

    boolean isGeoEnabled();

    boolean isLoggingEnabled();

    boolean isPushEnabled();

    boolean isSslEnabled();

    @NotNull
    String getPackageName();

    boolean isOfflineMode();

    int getRetryLimit();

    @NotNull
    String getToken();

    boolean isTrackingEnabled();

    @NotNull
    String getVersionName();

    void reset();

    @NotNull
    String getUserAgent();

    @NotNull
    String getDeviceId();

    @NotNull
    String getSessionId();

    @NotNull
    String getEndpoint();
}
