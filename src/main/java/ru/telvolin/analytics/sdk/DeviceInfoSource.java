package ru.telvolin.analytics.sdk;

import android.content.pm.PackageInfo;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

/**
 * Source of device, app and session data; several getters return Object because they may suspend
 * or wrap their result.
 */
public interface DeviceInfoSource {

    PackageInfo getPackageInfo2();

    Object saveRequest(@NotNull Continuation<? super Object> continuation);

    Object saveSession(@NotNull Continuation<? super Object> continuation);

    Object saveEvent(@NotNull Continuation<? super Object> continuation);

    Object saveError(@NotNull Continuation<? super Object> continuation);

    Object saveSetting(@NotNull Continuation<? super Object> continuation);

    Object saveUser(@NotNull Continuation<? super Object> continuation);

    Object saveConfig(@NotNull Continuation<? super Object> continuation);

    String getDeviceId();

    Object loadSession(@NotNull Continuation<? super InstallationType> continuation);

    Object loadSettings(@NotNull Continuation<? super Fingerprint> continuation);

    Object readLastEvent();

    Object getUserAgent(@NotNull Continuation<? super String> continuation);

    String getThermalStatus();

    Object getToken(@NotNull Continuation<? super String> continuation);

    Object getLocale();

    Object getRegion();

    Object getTimezone();

    Object getDeviceModel();

    Object getOsVersion();

    Float getFreeStorage();

    Object getCarrierInfo();

    @NotNull
    String getSdkVersion();

    String getCpuFrequencies();

    /**
     * The NotNull annotation has no effect on a void method.
     */
    @NotNull
    void flush();

    ScreenData getScreenData();

    String getAppName();

    String getInstallSource();

    Boolean isEmulator();

    Boolean isEmulatorBuild();

    Long getTimestamp();
}
