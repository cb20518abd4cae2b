/*
 * Reads device system settings through the app context's content resolver, and each property
 * fetches its setting again on every access. A missing setting, returned as null, becomes an empty
 * string, so no property is ever null.
 */
package ru.telvolin.analytics.sdk

import android.content.Context

internal class SystemSettingsProvider(private val appContext: Context) : SettingsProvider {
    override val dateFormat: String
        get() = SettingsUtils.getSystemSetting(appContext.contentResolver, "date_format") ?: ""

    override val alarmAlert: String
        get() = SettingsUtils.getSystemSetting(appContext.contentResolver, "alarm_alert") ?: ""

    override val fontScale: String
        get() = SettingsUtils.getSystemSetting(appContext.contentResolver, "font_scale") ?: ""

    override val endButtonBehavior: String
        get() = SettingsUtils.getSystemSetting(appContext.contentResolver, "end_button_behavior") ?: ""

    override val screenOffTimeout: String
        get() = SettingsUtils.getSystemSetting(appContext.contentResolver, "screen_off_timeout") ?: ""

    /**
     * The Android key time_12_24 holds "12" or "24" when set.
     */
    override val timeFormat: String
        get() = SettingsUtils.getSystemSetting(appContext.contentResolver, "time_12_24") ?: ""
}
