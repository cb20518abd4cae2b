package ru.telvolin.analytics.sdk

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/**
 * The device fingerprint source FingerprintRepository reads: the device ids, and a fingerprint
 * text that is null instead of a throw when the ids cannot be read.
 */
internal interface FingerPrinter {
    fun getFingerprint(): DeviceIds

    fun getFingerprintSafe(): String?
}

/**
 * Reads the ids this device gives an app without extra permissions: the Android id. The others
 * (GSF id, MediaDrm id, device id) are left empty.
 */
internal class MtsaFingerPrinter(private val context: Context) : FingerPrinter {

    @SuppressLint("HardwareIds")
    override fun getFingerprint(): DeviceIds {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
        return DeviceIds(deviceId = "", gsfId = "", mediaDrmId = "", androidId = androidId)
    }

    override fun getFingerprintSafe(): String? = runCatching {
        with(getFingerprint()) { "dId:$deviceId, gsfId:$gsfId, mediaDrmId:$mediaDrmId, androidId:$androidId" }
    }.getOrNull()
}
