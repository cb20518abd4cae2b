/*
 * Declares the tracking calls a client exposes: deep links and named events, each with a source
 * string, and variants that add a value, a parameter map, or both.
 */
package ru.telvolin.analytics.sdk;

import android.net.Uri;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public interface AnalyticsTracker {

    void trackDeepLink(String source, @NotNull Uri uri);

    void trackDeepLinkWithParams(String source, @NotNull Uri uri, HashMap<String, Object> params);

    void trackEvent(String source, @NotNull String name, String value);

    void trackEventWithParams(String source, @NotNull String name, String value, HashMap<String, Object> params);

    void trackEventWithDetails(String source, @NotNull String name, HashMap<String, Object> params);
}
