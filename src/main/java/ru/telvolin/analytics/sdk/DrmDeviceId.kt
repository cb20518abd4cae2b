/*
 * Derives a device ID from the MediaDrm unique-ID property for WIDEVINE_UUID, hashed with SHA-256
 * and hex-joined; any failure yields null.
 */
package ru.telvolin.analytics.sdk

import android.media.MediaDrm
import android.os.Build
import java.security.MessageDigest
import java.util.UUID

internal class DrmDeviceId {
    /**
     * Computed once per instance, at construction.
     */
    val deviceId: String? = computeDeviceId()
}

@Suppress("TooGenericExceptionCaught")
private fun computeDeviceId() = try {
    MediaDrm(WIDEVINE_UUID).run {
        val id = getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)
        if (Build.VERSION.SDK_INT >= 28) {
            release()
        } else {
            release()
        }

        MessageDigest.getInstance("SHA-256")
            .run {
                update(id)
                digest()
            }
            .joinToString("", transform = HexByteFormatter)
    }
} catch (exception: Throwable) {
    // Catching Throwable makes an unsupported scheme or unreadable property give null instead of
    // propagating.
    null
}

private val WIDEVINE_UUID = UUID(-1301668207276963122L, -6645017420763422227L)
