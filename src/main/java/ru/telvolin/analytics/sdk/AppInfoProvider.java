/*
 * Read-only source of four strings: the app id, app version, device id and SDK version.
 */
package ru.telvolin.analytics.sdk;

public interface AppInfoProvider {
    String getAppId();

    String getAppVersion();

    String getDeviceId();

    String getSdkVersion();
}
