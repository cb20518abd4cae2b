/*
 * Reports fingerprint status as a string. It returns "not_supported" without hardware, "supported"
 * when the hardware has no enrolled fingerprints, "enabled" otherwise, and "unknown" if either
 * check throws.
 */
package ru.telvolin.analytics.sdk

import androidx.core.hardware.fingerprint.FingerprintManagerCompat

internal class FingerprintStatusSource(
    private val fingerprintManager: FingerprintManagerCompat
) : SessionIdProvider {
    override fun getSessionId(): String {
        return try {
            when {
                !fingerprintManager.isHardwareDetected -> "not_supported"
                !fingerprintManager.hasEnrolledFingerprints() -> "supported"
                else -> "enabled"
            }
        } catch (err: Throwable) {
            "unknown"
        }
    }
}
