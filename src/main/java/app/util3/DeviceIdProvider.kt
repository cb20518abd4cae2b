package app.util3

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/**
 * The device id the app sends to its backend and logs: the Android id, or an empty string when it
 * cannot be read.
 */
object DeviceIdProvider {

    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String =
        runCatching { Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) }
            .getOrNull()
            .orEmpty()

    fun deviceId(context: Context): String = getDeviceId(context)
}
