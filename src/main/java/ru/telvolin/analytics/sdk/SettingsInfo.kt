package ru.telvolin.analytics.sdk

/** Device settings from the global and secure tables, as strings (empty when unset). */
interface SettingsInfo {
    fun getAdbEnabled(): String
    fun getTransitionAnimationScale(): String
    fun getHttpProxy(): String
    fun getDevelopmentSettingsEnabled(): String
    fun getDataRoaming(): String
    fun getTouchExplorationEnabled(): String
    fun getDefaultInputMethod(): String
    fun getAccessibilityEnabled(): String
    fun getWindowAnimationScale(): String
}
