/*
 * Completes a suspended GetApps referrer request from the client's callbacks. When setup finishes
 * with code 0 and a ready client, the details are read and mapped through the provider; codes 1
 * and 2 and unknown codes are logged and give null. In every case the connection is then ended and
 * the continuation resumed. A disconnect logs and resumes with null only while the continuation is
 * still active, since a setup callback may already have resumed it.
 */
package ru.telvolin.analytics.sdk

import com.miui.referrer.api.GetAppsReferrerClient
import com.miui.referrer.api.GetAppsReferrerStateListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class MiuiReferrerListener(
    private val client: GetAppsReferrerClient,
    private val provider: InstallReferrerProvider,
    private val continuation: CancellableContinuation<Installation?>
) : GetAppsReferrerStateListener {

    override fun onGetAppsReferrerSetupFinished(responseCode: Int) {
        val deferredInstallReferrer: Installation? = when (responseCode) {
            0 -> {
                val referrer = if (client.isReady) {
                    // A failed read becomes null details, which buildGetAppsReferrer maps to a
                    // null result.
                    val details = runCatching { client.installReferrer }.getOrNull()
                    provider.buildGetAppsReferrer(details)
                } else {
                    InstallReferrerLogger.logInstallReferrer(error = "is not ready")
                    null
                }
                referrer
            }

            1 -> {
                InstallReferrerLogger.logInstallReferrer(error = "error:UNAVAILABLE")
                null
            }

            2 -> {
                InstallReferrerLogger.logInstallReferrer(error = "error:NOT_SUPPORTED")
                null
            }

            else -> {
                InstallReferrerLogger.logInstallReferrer(error = "unknown response:$responseCode")
                null
            }
        }
        // The connection is ended for every response code.
        runCatching { client.endConnection() }
        continuation.resume(deferredInstallReferrer)
    }

    override fun onGetAppsServiceDisconnected() {
        InstallReferrerLogger.logInstallReferrer("connection lost", null)
        if (continuation.isActive) continuation.resume(null)
    }
}
