package app.payment6

/**
 * Both calls suspend, so they must run from a coroutine.
 */
interface PaymentMethodRepository {
    suspend fun refreshPaymentMethod()
    /**
     * Returns a non-null method, so a caller always gets one of the PaymentMethod cases.
     */
    suspend fun loadPaymentMethod(): PaymentMethod
}
