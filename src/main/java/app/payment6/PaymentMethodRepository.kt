package app.payment6

/**
 * Both calls suspend, so they must run from a coroutine.
 */
interface PaymentMethodRepository {
    suspend fun refreshPaymentMethod()
    /**
     * Returns one of the PaymentMethod cases, or null when no acquiring is known.
     */
    suspend fun loadPaymentMethod(): PaymentMethod?
}
