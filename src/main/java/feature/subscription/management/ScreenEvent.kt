package feature.subscription.management

/**
 * Closed set of inputs the screen reacts to, so a `when` over them must cover every case without
 * an else branch.
 */
sealed class ScreenEvent {

    data object OnCloseScreenClicked : ScreenEvent()

    data object OnInitObservers : ScreenEvent()

    /**
     * forceUpdate defaults to false, so a plain fetch may reuse an already loaded card; pass true
     * to fetch it again.
     */
    data class OnFetchDefaultCard(val forceUpdate: Boolean = false) : ScreenEvent()

    data object OnInitSubscriptionManagement : ScreenEvent()

    data object OnSendAppMetricaViewEvent : ScreenEvent()

    data object OnPeriodClicked : ScreenEvent()

    data object OnShowReceiptsClicked : ScreenEvent()

    data object OnCancelSubscriptionClicked : ScreenEvent()

    data object OnOpenCashbackClicked : ScreenEvent()

    data object OnRenewClicked : ScreenEvent()

    data object OnRenewBottomButtonClicked : ScreenEvent()

    data object OnBindCardClicked : ScreenEvent()

    data object OnShowCashbackRulesClicked : ScreenEvent()

    data object OnShowSubscriptionRulesClicked : ScreenEvent()

    data object OnPartnersDiscountsClicked : ScreenEvent()
}
