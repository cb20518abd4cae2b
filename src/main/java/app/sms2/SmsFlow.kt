package app.sms2

import android.content.Context

/**
 * Contract for the interactive SMS confirmation flow logic.
 */
interface SmsFlow {

    /**
     * Starts the SMS flow.
     */
    fun startSmsFlow(context: Context, success: Runnable, failure: (Exception) -> Unit)

    /**
     * Handles the result of the SMS confirmation.
     */
    fun handleSmsResult(statusCode: Int, smsText: String, success: Runnable, timeout: Runnable)
}
