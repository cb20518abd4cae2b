/*
 * Lists a fixed set of booking actions as a sealed hierarchy, so a when over BookingAction can
 * cover every case without an else branch.
 */
package app.activeride

import ru.altavan.base_tariffs.api.entity.TariffModel

sealed class BookingAction {
    data object None : BookingAction()
    data object OpenLock : BookingAction()
    data object CancelBook : BookingAction()
    data object Bonuses : BookingAction()
    data object Resume : BookingAction()
    data object Complete : BookingAction()
    data object Cost : BookingAction()
    data object Help : BookingAction()
    data object Wait : BookingAction()
    data object DialogEnd : BookingAction()
    /**
     * Tariff is the only case that carries data, and two Tariff values are equal when their
     * tariffModel values are equal.
     */
    data class Tariff(val tariffModel: TariffModel) : BookingAction()
    data object OpenDailySheet : BookingAction()
    data object TakeAnother : BookingAction()
}
