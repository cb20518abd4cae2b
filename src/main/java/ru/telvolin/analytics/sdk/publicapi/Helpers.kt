/*
 * Static identifier helpers, marked JvmStatic for Java callers: reading the Android ID, building a
 * client id from random digits plus epoch seconds, and appending a timestamp to an id.
 */
package ru.telvolin.analytics.sdk.publicapi

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import kotlin.jvm.JvmStatic
import kotlin.math.pow
import kotlin.math.truncate

object Helpers {

    /**
     * Any exception from the settings lookup is caught and turned into null rather than thrown to
     * the caller.
     */
    @JvmStatic
    @SuppressLint(value = ["HardwareIds"])
    fun getDeviceId(context: Context): String? =
        runCatching {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }.getOrNull()

    // timestamp id
    private const val MILLS_IN_SECOND = 1000

    /**
     * Random part and seconds are joined with no separator; e.g. random 0.25 and 1000000 ms give
     * 2500000000 and 1000, so "25000000001000".
     */
    @JvmStatic
    fun createMClientId(): String =
        (System.currentTimeMillis() / MILLS_IN_SECOND).let { time ->
            "${randomNumberClientId()}$time"
        }

    private const val M_CLIENT_NUMBER_POWER = 10

    /**
     * Truncates a value in [0, 1) times 10^10, giving 0 to 9999999999; leading zeros are lost, so
     * 0.05 yields the 9-digit 500000000 and the id length varies.
     */
    private fun randomNumberClientId() = Math.random()
        .let { truncate(it * 10.0.pow(M_CLIENT_NUMBER_POWER)).toLong() }

    /**
     * E.g. ("abc", 42) gives "abc_42".
     */
    @JvmStatic
    fun getIdWithTimestamp(id: String, timeStamp: Long): String = "${id}_$timeStamp"
}
