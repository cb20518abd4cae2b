/*
 * Reads a fixed set of Android system settings through the application context's ContentResolver,
 * one getter per SettingsInfo method. Most keys come from the Global table through
 * getGlobalSetting. Touch exploration, default input method and accessibility come from the Secure
 * table through getSecureSetting. Every getter turns null into an empty string, so callers cannot
 * tell an unset key from an empty one.
 */
package ru.telvolin.analytics.sdk

import android.content.Context

class SystemSettingsReader(
    val appContext: Context
) : SettingsInfo {

    /**
     * No value is cached, so each call queries the resolver again and sees the current setting.
     */
    override fun getAdbEnabled(): String =
        SettingsUtils.getGlobalSetting(appContext.contentResolver, "adb_enabled") ?: ""

    override fun getTransitionAnimationScale(): String =
        SettingsUtils.getGlobalSetting(appContext.contentResolver, "transition_animation_scale") ?: ""

    override fun getHttpProxy(): String =
        SettingsUtils.getGlobalSetting(appContext.contentResolver, "http_proxy") ?: ""

    override fun getDevelopmentSettingsEnabled(): String =
        SettingsUtils.getGlobalSetting(appContext.contentResolver, "development_settings_enabled") ?: ""

    override fun getDataRoaming(): String =
        SettingsUtils.getGlobalSetting(appContext.contentResolver, "data_roaming") ?: ""

    override fun getTouchExplorationEnabled(): String =
        SettingsUtils.getSecureSetting(appContext.contentResolver, "touch_exploration_enabled") ?: ""

    override fun getDefaultInputMethod(): String =
        SettingsUtils.getSecureSetting(appContext.contentResolver, "default_input_method") ?: ""

    override fun getAccessibilityEnabled(): String =
        SettingsUtils.getSecureSetting(appContext.contentResolver, "accessibility_enabled") ?: ""

    override fun getWindowAnimationScale(): String =
        SettingsUtils.getGlobalSetting(appContext.contentResolver, "window_animation_scale") ?: ""
}
