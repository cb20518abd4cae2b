package app.sms2

/**
 * Source of incoming SMS texts.
 */
interface SmsReceiver {

    /**
     * Registers an SMS listener callback.
     */
    fun registerSmsListener(callback: SmsListener)

    /**
     * Unregisters an SMS listener callback.
     */
    fun unregisterSmsListener(callback: SmsListener)

    /**
     * Returns true if SMS receiver is available.
     */
    fun isSmsAvailable(): Boolean

    /**
     * Callback for incoming SMS messages.
     */
    fun interface SmsListener {
        /**
         * Only the message body reaches listeners; the sender and other SMS details are not passed
         * on.
         */
        fun onSmsReceived(smsText: String)
    }
}
