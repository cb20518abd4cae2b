/*
 * Sealed set of one-off actions for the subscription management flow. Argument-free signals are
 * objects. Actions that need data carry it as data class properties: an id with entry state, a
 * sheet entry point, a subscription type, a link, a receipt or a message. A when over this type
 * can be exhaustive without an else branch.
 */
package app.subscription2

import ru.altavan.base_subscriptions.api.entity.BrabeRoSelectPeriodSheetEntryPoint
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import ru.altavan.feature_subscription.mts_premium.api.entity.DraneMexEntryState

sealed class SubscriptionManagementAction {

    data object OnInitSubscriptionManagement : SubscriptionManagementAction()
    data object OnFreezeUpdate : SubscriptionManagementAction()
    /**
     * Carries both the subscription id and the entry state needed to open the freeze screen.
     */
    data class OnOpenFreezeScreen(
        val subscriptionId: String,
        val entryState: DraneMexEntryState,
    ) : SubscriptionManagementAction()

    data class ShowChangePeriodSheet(val selectPeriodSheetEntryPoint: BrabeRoSelectPeriodSheetEntryPoint) :
        SubscriptionManagementAction()

    /**
     * type is nullable, so the purchase screen can be requested without a known subscription type.
     */
    data class OpenSubscriptionPurchaseScreen(val type: SubscriptionType?) :
        SubscriptionManagementAction()

    data class ShowSheetWebView(val link: String) : SubscriptionManagementAction()

    /**
     * receipt may be null, and the consumer of this action must handle that case.
     */
    data class OpenReceipt(val receipt: String?) : SubscriptionManagementAction()

    data class ShowErrorToast(val message: String) : SubscriptionManagementAction()

    data object ShowFrozenBottomSheet : SubscriptionManagementAction()

    data object ShowCardSelectSheet : SubscriptionManagementAction()

    data object Finish : SubscriptionManagementAction()
    data object OnCancelRenewal : SubscriptionManagementAction()
    data object OnAcceptRenewal : SubscriptionManagementAction()
    data object FetchPaidPremiumPeriod : SubscriptionManagementAction()
}
