package ru.telvolin.analytics.sdk

/**
 * A crash report read back from its file: the header values (null where the file left them
 * empty) and the stack trace as raw text.
 */
internal data class CachedCrash(
    val timestamp: String?,
    val fileName: String,
    val raw: String,
    val sessionId: String?,
    val deviceSessionCount: Int?,
    val clientId: String?,
    val clientVersion: String?,
    val clientPackage: String?,
    val osName: String?,
    val osVersion: String?,
    val deviceModel: String?,
    val deviceBrand: String?,
    val deviceProductName: String?,
    val deviceManufacturer: String?,
    val deviceIndustrialName: String?,
    val deviceFirmware: String?,
    val deviceScreenResolution: String?,
    val deviceScreenDpi: String?,
    val appId: String?,
    val appBuildNumber: String?,
    val appVersionName: String?,
    val appPackage: String?,
    val isEmulator: Boolean?,
    val isDebug: Boolean?,
    val installationId: String?,
    val launchId: Long?,
    val proguardUuid: String?,
)
