/*
 * Single actions the Pix processing screen performs; ShowMessage and OpenLink each carry one text
 * value.
 */
package payment5

sealed class PixProcessingEffect {
    data object OpenHowItWorks : PixProcessingEffect()
    data object ShowPaymentError : PixProcessingEffect()
    data object Finish : PixProcessingEffect()
    class ShowMessage(val message: String) : PixProcessingEffect()
    class OpenLink(val link: String) : PixProcessingEffect()
}
