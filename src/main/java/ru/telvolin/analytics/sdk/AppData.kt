/*
 * Holds the application id, package name, version name and build number as strings.
 */
package ru.telvolin.analytics.sdk

internal data class AppData(
    val applicationId: String,
    val appPackageName: String,
    val appVersionName: String,
    val appBuildNumber: String,
)
