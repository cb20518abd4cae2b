/*
 * Defines the closed set of events a screen can emit: bare objects for clicks and lifecycle steps,
 * and data classes for events that carry a value.
 */
package app.activeride

import ru.altavan.base_tariffs.api.entity.TariffModel

/**
 * Sealed, so a when expression over ViewEvent must cover every subtype, and adding one breaks
 * compilation until such handlers deal with it.
 */
sealed class ViewEvent {
    /**
     * Data objects have one instance each and a toString that prints the name.
     */
    data object OnHelpClicked : ViewEvent()
    data object OnInitData : ViewEvent()
    data object OnBottomSheetExpanded : ViewEvent()
    data object OnCompleteClicked : ViewEvent()
    data object OnResumeClicked : ViewEvent()
    data object OnCancelBookClicked : ViewEvent()
    data object OnStart : ViewEvent()
    data object OnResumed : ViewEvent()
    data object OnStop : ViewEvent()
    data object OnOpenLockClicked : ViewEvent()
    data object OnWaitClicked : ViewEvent()
    data object OnBonusesClick : ViewEvent()
    data object OnDialogRentEndResultHandled : ViewEvent()
    data object OnBuyMorePackagesClicked : ViewEvent()
    data object OnActivePriraLioClicked : ViewEvent()
    data object OnTakeAnotherClicked : ViewEvent()
    data object OnMinutePackageBought : ViewEvent()

    /**
     * Data classes compare by payload, so two events holding equal values are equal.
     */
    data class OnChangePage(val identifier: String) : ViewEvent()


    data class OnRestrictedZoneClick(val time: Int) : ViewEvent()
    data class OnPaddingChanged(val paddingValue: Int) : ViewEvent()
    data class OnPageChanged(val page: Int) : ViewEvent()

    data class OnOpenDailyStatusSheet(val isSolteTiaActive: Boolean) : ViewEvent()

    data class OnTariffClicked(val tariff: TariffModel) : ViewEvent()
}
