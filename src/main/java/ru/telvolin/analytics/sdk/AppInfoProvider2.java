/*
 * Supplies the app's identity strings, the SDK version, the device id and a list of excluded keys.
 */
package ru.telvolin.analytics.sdk;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface AppInfoProvider2 {
    @NotNull
    String getAppId();

    @NotNull
    String getAppName();

    @NotNull
    List<String> getExcludedKeys();

    @NotNull
    String getSdkVersion();

    @NotNull
    String getDeviceId();
}
