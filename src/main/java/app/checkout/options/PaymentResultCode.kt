/*
 * Outcome codes a payment flow can report, including cancellation and app-availability cases.
 */
package app.checkout.options

enum class PaymentResultCode {
    CANCELED,
    OPEN_BROWSER,
    OPEN_APP,
    APP_NOT_INSTALLED
}
