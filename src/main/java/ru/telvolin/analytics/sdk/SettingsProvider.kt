package ru.telvolin.analytics.sdk

/** Device settings from the system table, as strings (empty when unset). */
internal interface SettingsProvider {
    val dateFormat: String
    val alarmAlert: String
    val fontScale: String
    val endButtonBehavior: String
    val screenOffTimeout: String
    val timeFormat: String
}
