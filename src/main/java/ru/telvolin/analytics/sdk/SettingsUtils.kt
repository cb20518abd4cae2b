package ru.telvolin.analytics.sdk

import android.content.ContentResolver
import android.provider.Settings

/**
 * Reads one value from the system, global or secure settings table; null when it is unset or the
 * table cannot be read.
 */
internal object SettingsUtils {
    fun getSystemSetting(resolver: ContentResolver, name: String): String? =
        runCatching { Settings.System.getString(resolver, name) }.getOrNull()

    fun getGlobalSetting(resolver: ContentResolver, name: String): String? =
        runCatching { Settings.Global.getString(resolver, name) }.getOrNull()

    fun getSecureSetting(resolver: ContentResolver, name: String): String? =
        runCatching { Settings.Secure.getString(resolver, name) }.getOrNull()
}
