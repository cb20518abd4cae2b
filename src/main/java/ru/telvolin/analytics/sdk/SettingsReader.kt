package ru.telvolin.analytics.sdk

import android.content.ContentResolver
import android.provider.Settings

/**
 * Утилита для чтения системных настроек Android.
 * Предоставляет безопасный доступ к глобальным, защищенным и системным настройкам устройства.
 */
object SettingsReader {
    /**
     * Получение глобальной настройки из Settings.Global
     */
    @Suppress("TooGenericExceptionCaught")
    fun getGlobalSetting(
        contentResolver: ContentResolver?,
        name: String,
    ): String? =
        try {
            // A null resolver and a missing setting both give null, as does any thrown error.
            if (contentResolver != null) Settings.Global.getString(contentResolver, name) else null
        } catch (exception: Throwable) {
            null
        }

    /**
     * Получение защищенной настройки из Settings.Secure
     */
    @Suppress("TooGenericExceptionCaught")
    fun getSecureSetting(
        contentResolver: ContentResolver?,
        name: String,
    ): String? =
        try {
            // Same contract as the global lookup: null for a null resolver, an absent key or any
            // exception.
            if (contentResolver != null) Settings.Secure.getString(contentResolver, name) else null
        } catch (exception: Throwable) {
            null
        }

    /**
     * Получение системной настройки из Settings.System
     */
    @Suppress("TooGenericExceptionCaught")
    fun getSystemSetting(
        contentResolver: ContentResolver?,
        name: String,
    ): String? =
        try {
            // Same contract as the other lookups: null for a null resolver, an absent key or any
            // exception.
            if (contentResolver != null) Settings.System.getString(contentResolver, name) else null
        } catch (exception: Throwable) {
            null
        }
}
