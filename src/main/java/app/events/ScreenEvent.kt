/*
 * Events the vehicle card sends to the sheet view model. Only Scroll, FetchTransport and
 * ClickedTariff carry data; the rest are plain signals of a click, a purchase, a closed screen or
 * a resume.
 */
package app.events

import ru.altavan.base_tariffs.api.entity.TariffModel
import ru.altavan.base_transport.api.entity.BackgroundScreen

/**
 * What the vehicle card sends to TransportSheetViewModel.
 */
sealed class ScreenEvent {
    /** The sheet's slide offset, 0 (collapsed) to 1 (expanded). */
    data class Scroll(val offset: Float) : ScreenEvent()
    /**
     * Bundles the identifier with the background screen and referral code; all three are non-null.
     */
    data class FetchTransport(
        val identifier: String,
        val backgroundScreen: BackgroundScreen,
        val referralCode: String,
    ) : ScreenEvent()
    data object PddTestClick : ScreenEvent()
    data object BonusClick : ScreenEvent()
    data object PromoClick2 : ScreenEvent()
    data object HelpClick : ScreenEvent()
    data object HideTariffs : ScreenEvent()
    data object ShowTariffs : ScreenEvent()
    data object Resume : ScreenEvent()
    data class ClickedTariff(val tariff: TariffModel) : ScreenEvent()
    data object SolteTiaBought : ScreenEvent()
    data object TransportSheetClosed : ScreenEvent()
    data object MinutePackageBought : ScreenEvent()
    data object BookingScreenClosed : ScreenEvent()
    data object AlertToastClicked : ScreenEvent()
    data object AlertFringeClicked : ScreenEvent()
    data object ProcessLastSelectedTariff : ScreenEvent()
    data object BatteryLongClick : ScreenEvent()
}
