/*
 * Groups client, installation, launch, OS, device and app fields and two flags into one immutable
 * value.
 */
package ru.telvolin.analytics.sdk

/**
 * isEmulator is nullable, so it can stay unknown, while isDebug always has a value; equality,
 * hashing and copy come from the data class.
 */
internal data class CrashStaticData(
    val clientId: String,
    val installationId: String,
    val launchId: Long,
    val proguardUUID: String,
    val osName: String,
    val osVersion: String,
    val deviceModel: String,
    val deviceBrand: String,
    val deviceProductName: String,
    val deviceManufacturer: String,
    val deviceIndustrialName: String,
    val deviceFirmware: String,
    val applicationId: String,
    val appBuildNumber: String,
    val appVersionName: String,
    val appPackageName: String,
    val clientVersion: String,
    val clientPackageSuffix: String,
    val sRYx: String,
    val maSDpiYx: String,
    val isEmulator: Boolean?,
    val isDebug: Boolean
)
