/*
 * Combines an X509TrustManager with a hook that receives a host name to check.
 */
package ru.telvolin.analytics.sdk;

import android.annotation.SuppressLint;

import javax.net.ssl.X509TrustManager;

import org.jetbrains.annotations.NotNull;

@SuppressLint("CustomX509TrustManager")
public interface ApiSettings extends X509TrustManager {
    void checkHost(@NotNull String host);
}
