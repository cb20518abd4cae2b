/*
 * Display state for the Pix screen; by default progress is zero and no payment is loaded.
 */
package payment5

import ru.altavan.data_pix_payment.api.entity.PixPaymentResponse

data class PixProcessingState(
    val countdownProgress: Float = 0f,
    val countdownText: String = "",
    val pixPayment: PixPaymentResponse? = null,
    val bonuses: String = ""
)
