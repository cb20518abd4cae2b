/*
 * Events for the payment screen: open a wallet at a redirect URL, go back, close, or retry.
 */
package bonus.payment

sealed class PaymentEvent {
    data class OpenQpayWallet(val redirectUrl: String) : PaymentEvent()
    object BackEvent : PaymentEvent()
    object CloseEvent : PaymentEvent()
    object RetryEvent : PaymentEvent()
}
