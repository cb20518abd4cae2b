/*
 * Builds a fresh PaySdkViewModelFactory on each call, with no shared state.
 */
package app.payment.resources

object PaySdkFactoryProvider {
    fun createFactory(): PaySdkViewModelFactory {
        return PaySdkViewModelFactory()
    }
}
