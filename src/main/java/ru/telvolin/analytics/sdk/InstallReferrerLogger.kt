/*
 * Logs install-referrer outcomes under one tag with an "InstallReferrerResponse:" prefix. Messages
 * without a throwable go to verbose, and those with one go to error level with the throwable
 * attached.
 */
package ru.telvolin.analytics.sdk

import ru.telvolin.analytics.sdk.logger.Logger

internal object InstallReferrerLogger {

    @JvmStatic
    fun logInstallReferrer(error: String) { logInstallReferrer(error, null) }

    @JvmStatic
    fun logInstallReferrer(msg: String, e: Throwable?) {
        val message = "InstallReferrerResponse:$msg"
        if (e == null) {
            Logger.v("MTSA_INSTALL", message)
        } else {
            Logger.e("MTSA_INSTALL", message, e)
        }
    }

}
