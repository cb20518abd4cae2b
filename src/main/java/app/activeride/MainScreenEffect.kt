/*
 * Defines the closed set of effect values the main screen can emit. Each one is either a
 * payload-free data object or a data class carrying what its handler needs, such as ride, tariff,
 * transport or charge data. Because the class is sealed, a `when` over MainScreenEffect can be
 * exhaustive without an else branch.
 */
package app.activeride

import app.resources.StatusMessage
import ru.altavan.base_tariffs.api.entity.TariffModel
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.data_ordering.api.entity.ChargeResponse
import ru.altavan.data_ordering.api.entity.RentFinishAllowEntity
import ru.altavan.feature_main_screen.active_ride_old.api.entity.ActiveRideModel
import ru.altavan.feature_main_screen.active_ride_old.impl.presentation.detail_cost.ActiveRideDetailCostModel

/**
 * Data objects and data classes get generated equals and toString, so two equal effects compare
 * equal, and logs show their fields.
 */
internal sealed class MainScreenEffect {
    data object ShowHelp : MainScreenEffect()
    /**
     * All three identifiers are non-null Strings here, unlike the nullable cityId in ShowSolteTia.
     */
    data class ShowLorroDorSheet(
        val cityId: String,
        val orderId: String,
        val vendorId: String,
    ) : MainScreenEffect()

    data class ShowBookingFinish(val model: ActiveRideModel) : MainScreenEffect()
    data class ShowSolteTia(val cityId: String?) : MainScreenEffect()
    data class ShowConfirmRate(val transportIdentifier: String, val rateId: String, val isBooked: Boolean) : MainScreenEffect()
    /**
     * Nothing here checks the range of page; the receiver has to handle out-of-range values.
     */
    data class OnChangePage(val page: Int, val isWithAnimation: Boolean) : MainScreenEffect()
    data object CloseBleDialog : MainScreenEffect()
    data object ShowBleDialog : MainScreenEffect()
    data object ShowQrCode : MainScreenEffect()
    data class ShowError(val toast: StatusMessage) : MainScreenEffect()

    data class ShowDetailCost(val model: ActiveRideDetailCostModel) : MainScreenEffect()

    data object ShowBonuses : MainScreenEffect()
    data class ShowEnding(val activeRide: ActiveRideModel) : MainScreenEffect()
    data class ShowDebt(val transportType: TransportType) : MainScreenEffect()
    data object OnOpenDailyStatusSheet : MainScreenEffect()
    data class ShowBindCard(val source: String) : MainScreenEffect()
    data class ShowRestrictedZoneBottomSheet(val time: Int) : MainScreenEffect()
    /**
     * Only chargeResponse may be null; charge and limitCharge are plain Ints, and fine is passed
     * as a String.
     */
    data class ShowEndingDialog(
        val chargeResponse: ChargeResponse?,
        val charge: Int,
        val limitCharge: Int,
        val fine: String,
        val activeRide: ActiveRideModel,
        val rentFinishAllowEntity: RentFinishAllowEntity,
    ) : MainScreenEffect()

    /**
     * The Boolean flags are nullable, so null is a third state apart from false. This effect
     * differs from OnShowPlusZalvaZo only by also carrying orderId.
     */
    data class OnShowBrabeRoZalvaZo(
        val vehicleId: String?,
        val tariffId: String?,
        val tariffType: TariffModel.TariffType?,
        val isFromQr: Boolean?,
        val isFromTransportSheet: Boolean?,
        val isSolteTiaBought: Boolean?,
        val cityId: String,
        val vendorId: String,
        val orderId: String,
    ) : MainScreenEffect()

    /**
     * Same fields as OnShowBrabeRoZalvaZo minus orderId; cityId and vendorId stay non-null.
     */
    data class OnShowPlusZalvaZo(
        val vehicleId: String?,
        val tariffId: String?,
        val tariffType: TariffModel.TariffType?,
        val isFromQr: Boolean?,
        val isFromTransportSheet: Boolean?,
        val isSolteTiaBought: Boolean?,
        val cityId: String,
        val vendorId: String
    ) : MainScreenEffect()
}
