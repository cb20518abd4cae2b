/*
 * Deprecated suspend interface for sending event logs; value and message default to empty strings.
 */
package ru.altavan.core_logger.api

@Deprecated("Use Logger instead")
interface GreylogEventSender {
    suspend fun sendEventLog(
        logType: String,
        action: String,
        value: String = "",
        message: String = ""
    )

    suspend fun failLoginLog(message: String?, libVerifyEnabled: Boolean)

    suspend fun sendOpenScreenEventLog(action: String, value: String = "")
}
