/*
 * Bridges the Samsung install referrer client's callbacks into the continuation awaited by
 * InstallReferrerProvider.getAccessToken. A setup result of 0 with a ready client reads the
 * referrer details and maps them with buildSamsungReferrer. Codes 3, 2, 1 and -1 are each logged
 * under their own error name, and any other code is logged as unknown; all of these give null. On
 * disconnect the listener logs and resumes with null only while the continuation is still active,
 * so a disconnect after setup has finished does not resume it a second time.
 */
package ru.telvolin.analytics.sdk

import com.samsung.android.sdk.sinstallreferrer.api.InstallReferrerClient
import com.samsung.android.sdk.sinstallreferrer.api.InstallReferrerStateListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class SamsungReferrerListener(
    private val client: InstallReferrerClient,
    private val provider: InstallReferrerProvider,
    private val continuation: CancellableContinuation<Installation?>
) : InstallReferrerStateListener {

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        val deferredInstallReferrer: Installation? =
            when (responseCode) {
                0 -> {
                    // A failed read yields null details and so a null result.
                    val referrer = if (client.isReady) {
                        val details =
                            runCatching { client.installReferrer }.getOrNull()
                        provider.buildSamsungReferrer(details)
                    } else {
                        // Code 0 alone is not enough: the client must also report ready before a
                        // read is attempted.
                        InstallReferrerLogger.logInstallReferrer(error = "is not ready")
                        null
                    }
                    referrer
                }

                3 -> {
                    InstallReferrerLogger.logInstallReferrer(error = "error:DEVELOPER_ERROR")
                    null
                }

                2 -> {
                    InstallReferrerLogger.logInstallReferrer(error = "error:NOT_SUPPORTED")
                    null
                }

                1 -> {
                    InstallReferrerLogger.logInstallReferrer(error = "error:UNAVAILABLE")
                    null
                }

                -1 -> {
                    InstallReferrerLogger.logInstallReferrer(error = "error:DISCONNECTED")
                    null
                }

                else -> {
                    InstallReferrerLogger.logInstallReferrer(error = "unknown response:$responseCode")
                    null
                }
            }
        // Every branch, unknown codes included, reaches this resume, so the caller is never left
        // suspended after a setup callback; the connection is ended for every code.
        runCatching { client.endConnection() }
        continuation.resume(deferredInstallReferrer)
    }

    override fun onInstallReferrerServiceDisconnected() {
        InstallReferrerLogger.logInstallReferrer("connection lost", null)
        if (continuation.isActive) continuation.resume(null)
    }
}
