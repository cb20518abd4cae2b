/*
 * Can be passed wherever a (Throwable) -> Unit is expected; invoke delegates to the static
 * logSendError, which writes a verbose network log line.
 */
package ru.telvolin.analytics.sdk

import ru.telvolin.analytics.sdk.logger.Logger

object SendErrorLogger : (Throwable) -> Unit  {
    @JvmStatic
    fun logSendError(error: Throwable) {
        Logger.v("MTSA_NETWORK", "Status send data error:" + error)
    }

    override fun invoke(error: Throwable) = logSendError(error)
}
