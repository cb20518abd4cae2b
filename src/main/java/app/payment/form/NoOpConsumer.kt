package app.payment.form

import app.payerror.PaySdkException
// Пустой обработчик: переданное значение игнорируется.
internal object NoOpConsumer : (PaySdkException) -> Unit {
    /**
     * Ignores every error, so callers that need a handler can pass this one when errors must not
     * be acted on.
     */
    override fun invoke(error: PaySdkException) {
    }
}
