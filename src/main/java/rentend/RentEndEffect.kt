/*
 * One-off commands from the view model: open the photo step with trip details, or close the sheet.
 */
package rentEnd

import ru.altavan.base_transport.api.entity.TransportType

sealed class RentEndEffect {
    data class ShowTakePhoto(
        val orderId: String,
        val transportType: TransportType,
        val transportNumber: String?,
        val duration: String,
        val distance: String,
    ) : RentEndEffect()

    object Dismiss : RentEndEffect()
}
