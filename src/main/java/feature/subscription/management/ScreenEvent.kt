/*
 * Declares a closed set of input events; the sealed hierarchy lets a handler match every case
 * exhaustively, and most cases are payload-free data objects.
 */
package feature.subscription.management

sealed class ScreenEvent {

    data object CloseScreenClicked : ScreenEvent()

    data object InitObservers : ScreenEvent()

    /**
     * forceUpdate defaults to false, so FetchDefaultCard() and FetchDefaultCard(false) are equal
     * instances.
     */
    data class FetchDefaultCard(val forceUpdate: Boolean = false) : ScreenEvent()

    data object InitSubscriptionManagement : ScreenEvent()

    data object SendAppMetricaViewEvent : ScreenEvent()

    data object PeriodClicked : ScreenEvent()

    data object ShowReceiptsClicked : ScreenEvent()

    data object CancelSubscriptionClicked : ScreenEvent()

    data object OpenCashbackClicked : ScreenEvent()

    data object RenewClicked : ScreenEvent()

    data object RenewBottomButtonClicked : ScreenEvent()

    data object BindCardClicked : ScreenEvent()

    data object ShowCashbackRulesClicked : ScreenEvent()

    data object ShowSubscriptionRulesClicked : ScreenEvent()

    data object PartnersDiscountsClicked : ScreenEvent()
}
