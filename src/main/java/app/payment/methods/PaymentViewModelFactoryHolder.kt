/*
 * Returns a new PaymentViewModelFactory on every call, and no instance is kept.
 */
package app.payment.methods

internal object PaymentViewModelFactoryHolder {

    internal fun createFactory(): PaymentViewModelFactory {
        return PaymentViewModelFactory()
    }
}
