/*
 * Supplies device values, each read from the system and turned into an empty string or empty list
 * if the read throws or yields null. getAppId gives the default time zone's display name,
 * getAppName the configuration country, getDeviceId the default language, and getExcludedKeys the
 * asset locales.
 */
package ru.telvolin.analytics.sdk

import android.content.Context
import android.media.RingtoneManager
import java.util.Locale
import java.util.TimeZone

internal class DeviceInfoProvider2(private val appContext: Context) : AppInfoProvider2 {

    override fun getAppId(): String = runCatching { TimeZone.getDefault().displayName }.getOrDefault("").orEmpty()
    override fun getAppName(): String = runCatching { appContext.resources.configuration.locale.country }.getOrDefault("").orEmpty()
    /**
     * Index 0 is passed to RingtoneManager.getRingtoneUri, and a null Uri becomes an empty string.
     */
    override fun getSdkVersion(): String = runCatching { RingtoneManager(appContext).getRingtoneUri(0)?.toString() }.getOrDefault("").orEmpty()
    override fun getDeviceId(): String = runCatching { Locale.getDefault().language }.getOrDefault("").orEmpty()
    override fun getExcludedKeys(): List<String> = runCatching { appContext.assets.locales.toList() }.getOrDefault(emptyList())

}
