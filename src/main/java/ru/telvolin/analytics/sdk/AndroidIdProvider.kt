/*
 * Reads the device's secure Android ID once, at construction, through SettingsReader, and yields
 * null if that lookup throws.
 */
package ru.telvolin.analytics.sdk

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

class AndroidIdProvider(appContext: Context) {

    val context: Context = appContext

    /**
     * Must stay declared after context, since property initializers run in order and readAndroidId
     * reads context.
     */
    val androidId: String? = readAndroidId()

    @SuppressLint("HardwareIds")
    @Suppress("TooGenericExceptionCaught", "SwallowedException", "RedundantSuppression")
    fun readAndroidId(): String? {
        return try {
            val osId = SettingsReader.getSecureSetting(context.contentResolver, Settings.Secure.ANDROID_ID)
            osId
        } catch (t: Throwable) {
            null
        }
    }

}
