package app.payment.api

/**
 * The pay session's analytics events (ShareDataRepository.getTracker()).
 */
interface PaymentTracker {
    fun trackRequest()

    fun trackLoaded()

    fun trackAction()
}
