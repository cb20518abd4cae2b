/*
 * Exposes the API level as key, the release string as value and the os.version property as source.
 * Each getter returns an empty string on any Throwable or missing property.
 */
package ru.telvolin.analytics.sdk

import android.os.Build

internal class OsVersionInfo : Identifiers {
    override fun getKey(): String =
        try {
            Build.VERSION.SDK_INT.toString()
        } catch (e: Throwable) {
            ""
        }
    override fun getValue(): String =
        try {
            Build.VERSION.RELEASE
        } catch (e: Throwable) {
            ""
        }
    override fun getSource(): String =
        try {
            System.getProperty("os.version") ?: ""
        } catch (e: Throwable) {
            ""
        }
}
