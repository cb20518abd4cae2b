/*
 * Sealed set of one-off actions that the activation screen's view model emits for its host to
 * carry out.
 */
package activation

import ru.altavan.base_transport.api.entity.TransportType

internal sealed class ActivationEffect {
    /**
     * isFromQr is nullable; the screen passes null on as false.
     */
    data class ShowStartRide(val rateId: String, val transportId: String, val isFromQr: Boolean?) : ActivationEffect()
    data class ShowMap(val type: TransportType = TransportType.NA) : ActivationEffect()
    data object ChangePaymentMethod : ActivationEffect()
    data object CloseScreen : ActivationEffect()
    data object ShowQrScanner : ActivationEffect()
    data object ShowHelp : ActivationEffect()
}
