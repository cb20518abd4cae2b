package ru.telvolin.analytics.sdk

import android.os.Build

/**
 * Each getter swallows any Throwable and returns an empty string instead.
 */
internal class OsVersionInfo : Identifiers {
    override val key: String
        get() = try {
            Build.VERSION.SDK_INT.toString()
        } catch (e: Throwable) {
            ""
        }
    override val value: String
        get() = try {
            Build.VERSION.RELEASE
        } catch (e: Throwable) {
            ""
        }
    override val source: String
        get() = try {
            // A missing os.version property also yields an empty string.
            System.getProperty("os.version") ?: ""
        } catch (e: Throwable) {
            ""
        }
}
