package app.sharedata

import app.payment.api.PaymentTracker

/** [PaymentTracker] that keeps the session's events in memory, in the order they came. */
class SessionTracker : PaymentTracker {
    private val tracked = mutableListOf<String>()

    /** The events tracked since the session started. */
    val events: List<String> get() = tracked.toList()

    override fun trackRequest() {
        tracked += "request"
    }

    override fun trackLoaded() {
        tracked += "loaded"
    }

    override fun trackAction() {
        tracked += "action"
    }

    fun clear() = tracked.clear()
}
