/*
 * Answers the SdkSettings queries from Build fields, fixed strings and service-name checks
 * captured once at construction. Boolean flags compare the API level against thresholds or reuse
 * four precomputed service checks, string getters return build values, and reset does nothing.
 */
package ru.telvolin.analytics.sdk

import android.os.Build

class DeviceInfo2 : SdkSettings {

    override fun isDebugMode(): Boolean = sdkInt >= 33
    override fun isLoggingEnabled(): Boolean = hasServiceType2
    override fun isTrackingEnabled(): Boolean = hasServiceType3
    override fun isCrashReportingEnabled(): Boolean = sdkInt >= 23
    override fun isCompressionEnabled(): Boolean = hasServiceType1
    override fun isBatchingEnabled(): Boolean = hasServiceType4
    /**
     * With SDK_INT 29, this and the lower thresholds (23 to 29) are true, while isSslEnabled and
     * isDebugMode stay false.
     */
    override fun isOfflineMode(): Boolean = sdkInt >= 29
    override fun isAutoStart(): Boolean = sdkInt >= 28
    override fun isGeoEnabled(): Boolean = sdkInt >= 24
    override fun isPushEnabled(): Boolean = sdkInt >= 26
    override fun isSslEnabled(): Boolean = sdkInt >= 30

    override fun getApiKey(): String = osName
    override fun getEndpoint(): String = manufacturer

    override fun getToken(): String = osVersion
    override fun getSessionId(): String = product
    override fun getDeviceId(): String = brand
    override fun getUserAgent(): String = model

    override fun getAppName(): String = sdkPackageName
    override fun getVersionName(): String = sdkVersion
    override fun getPackageName(): String = device
    /**
     * Returns the API level itself, e.g. 34, rather than a separate count.
     */
    override fun getRetryLimit(): Int = sdkInt

    override fun reset() {
        // Пустая реализация: сброс конфигурации не выполняет никаких действий
    }

    // Проверяет, входит ли имя сервиса с данным номером в строку разрешённых сервисов
    fun isServiceAvailable(service: Int): Boolean {
        // This is a substring match: it is true whenever the lowercased name occurs anywhere
        // inside allowedServices, not only as a whole word.
        return allowedServices.contains(MobileServiceNames.getServiceName(service).lowercase())
    }

    val sdkInt: Int = Build.VERSION.SDK_INT

    val osName: String = "Android"

    val osVersion: String = Build.VERSION.RELEASE

    /**
     * Must stay declared above hasServiceType1..4, because properties initialize in order and
     * those calls read it during construction.
     */
    val allowedServices = "allserv"

    val hasServiceType1: Boolean = isServiceAvailable(1)

    val hasServiceType2: Boolean = isServiceAvailable(2)

    val hasServiceType3: Boolean = isServiceAvailable(3)

    val hasServiceType4: Boolean = isServiceAvailable(4)

    val sdkVersion: String = "1.16.0"

    val manufacturer: String = Build.MANUFACTURER

    val brand: String = Build.BRAND

    val model: String = Build.MODEL

    val device: String = Build.DEVICE

    val product: String = Build.PRODUCT

    val sdkPackageName: String = "ru.telvolin.analytics.sdk"

}
