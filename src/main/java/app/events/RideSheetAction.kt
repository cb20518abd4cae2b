/*
 * Defines a closed set of actions a ride sheet can emit, all subclasses of one sealed class, so a
 * `when` over RideSheetAction used as an expression must cover every case or have an else branch.
 * Actions without data are data objects, one instance each with a readable toString; actions
 * carrying values are data classes whose equality compares all constructor fields.
 */
package app.events

import java.util.Date
import app.resources.StatusMessage
import ru.altavan.base_tariffs.api.entity.TariffModel
import ru.altavan.feature_new_start_ride.api.entity.StartRideArgument

sealed class RideSheetAction {
    data object CloseSheet : RideSheetAction()
    data object Vibrate : RideSheetAction()
    data object OpenHelpScreen : RideSheetAction()
    data object OpenPromoScreen : RideSheetAction()
    data object OpenBonusScreen : RideSheetAction()
    data object OpenCyviRioLinking : RideSheetAction()
    data object OpenCyviRioBrowserLinking : RideSheetAction()
    data object OpenCyviRioVerificationInfo : RideSheetAction()
    data object ShowDebt : RideSheetAction()
    data object OpenPddTestScreen : RideSheetAction()
    /**
     * Holds only an Int id, unlike ShowErrorToast, which carries a whole StatusMessage.
     */
    data class ShowError(val resId: Int) : RideSheetAction()
    data class ShowErrorToast(val toast: StatusMessage) : RideSheetAction()

    data class OnStartClicked(val startRideArgument: StartRideArgument) : RideSheetAction()
    /**
     * Equality checks bookingTime through Date.equals, that is by its millisecond value;
     * allowableBookingMinutes may be null.
     */
    data class OnBookClick(
        val bookingTime: Date,
        val allowableBookingMinutes: Int?
    ) : RideSheetAction()

    data class OnShowCyvoToSheet(val isShowFromAlertToast: Boolean) : RideSheetAction()
    data object OnShowDraveRioSheet : RideSheetAction()
    data object ShowCardSelectSheet : RideSheetAction()
    /**
     * The vehicle and tariff fields may be null, while cityId and vendorId must always be given.
     */
    data class OnShowPlusZalvaZo(
        val vehicleId: String?,
        val tariffId: String?,
        val tariffType: TariffModel.TariffType?,
        val isFromQr: Boolean,
        val isFromTransportSheet: Boolean,
        val isSolteTiaBought: Boolean,
        val cityId: String,
        val vendorId: String
    ) : RideSheetAction()

    /**
     * Same fields as OnShowPlusZalvaZo; keep both in step when either changes.
     */
    data class OnShowBrabeRoZalvaZo(
        val vehicleId: String?,
        val tariffId: String?,
        val tariffType: TariffModel.TariffType?,
        val isFromQr: Boolean,
        val isFromTransportSheet: Boolean,
        val isSolteTiaBought: Boolean,
        val cityId: String,
        val vendorId: String
    ) : RideSheetAction()

    data class OnLorroDorClicked(
        val vendorId: String,
        val cityId: String,
    ) : RideSheetAction()

    /**
     * Needs only cityId, unlike OnLorroDorClicked, which also requires vendorId.
     */
    data class OnSolteTiaClicked(
        val cityId: String
    ) : RideSheetAction()
}
