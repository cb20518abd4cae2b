/*
 * Sealed hierarchy of rent events that other code can match exhaustively with a when and no else
 * branch. Cases with data are data classes, so they compare by value. Cases without data are data
 * objects, so each is a single shared instance.
 */
package app.bottombar

import app.rent3.RentEndData
import ru.altavan.base_tariffs.api.entity.TariffModel
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.feature_rent_end.api.ValdaVikType

sealed class RentEvent {

    /**
     * OnShowBrabeRoZalvaZo and OnShowPlusZalvaZo have the same nullable fields, so only the case
     * type tells them apart.
     */
    data class OnShowBrabeRoZalvaZo(
        val vehicleId: String?,
        val tariffId: String?,
        val tariffType: TariffModel.TariffType?,
        val isFromQr: Boolean?,
        val isFromTransportSheet: Boolean?,
        val isSolteTiaBought: Boolean?
    ) : RentEvent()

    data class OnShowPlusZalvaZo(
        val vehicleId: String?,
        val tariffId: String?,
        val tariffType: TariffModel.TariffType?,
        val isFromQr: Boolean?,
        val isFromTransportSheet: Boolean?,
        val isSolteTiaBought: Boolean?
    ) : RentEvent()

    /**
     * These data objects hold no data.
     */
    data object ShowBindCard : RentEvent()

    data object ShowBleDialog : RentEvent()

    data object CloseBleDialog : RentEvent()

    data object ShowQrCode : RentEvent()

    data class ShowEndingDialog(val valdaVikType: ValdaVikType) : RentEvent()

    /**
     * Unlike the cases above, these fields cannot be null.
     */
    data class ShowConfirmRate(
        val transportIdentifier: String,
        val rateId: String,
        val isBooked: Boolean
    ) : RentEvent()

    data class ShowError(val message: String) : RentEvent()

    data class ShowDebt(val transportType: TransportType) : RentEvent()

    data class ShowBookingFinish(
        val transportType: TransportType,
        val vehicleNumber: String
    ) : RentEvent()

    data class ShowSolteTia(val cityId: String) : RentEvent()

    data class ShowRentEnd(val rentEndData: RentEndData) : RentEvent()
}
