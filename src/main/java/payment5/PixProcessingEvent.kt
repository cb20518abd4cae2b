/*
 * User and lifecycle inputs for the Pix processing screen; each is a stateless singleton.
 */
package payment5

sealed interface PixProcessingEvent {
    data object OnDismiss : PixProcessingEvent
    data object OnHowItWorksClicked : PixProcessingEvent
    data object OnPaymentFailed : PixProcessingEvent
    data object OnCopyClicked : PixProcessingEvent
    data object OnReplenish : PixProcessingEvent
}
