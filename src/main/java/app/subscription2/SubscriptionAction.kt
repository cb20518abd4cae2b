/*
 * Defines the actions a subscription screen can send as a sealed hierarchy, so a `when` over
 * SubscriptionAction can be checked as exhaustive. Actions that need input carry it as data class
 * fields, and the rest are data objects.
 */
package app.subscription2

import ru.altavan.data_subscription.api.entity.response.SubscriptionType

sealed class SubscriptionAction {
  /**
   * The subscription type is nullable, so handlers must cope with a click that carries no type.
   */
  data class OnSubscriptionInfoClick(val subscriptionType: SubscriptionType?) : SubscriptionAction()

  data object OnOpenPremiumClicked : SubscriptionAction()

  data object OnOpenCashbackClicked : SubscriptionAction()

  /**
   * A null receiptId is allowed here, unlike OnPeriodChanged, whose subscriptionId is required.
   */
  data class OnReceiptItemClicked(val receiptId: String?) : SubscriptionAction()

  data class OnPeriodChanged(val subscriptionId: String) : SubscriptionAction()

  data class OnAutoRenewalCheckChanged(val isAutoRenewalEnabled: Boolean) : SubscriptionAction()

  data object OnCancelRenewal : SubscriptionAction()

  data object OnAcceptRenewal : SubscriptionAction()

  data object OnFrozenSwitchCheckChange : SubscriptionAction()

  data object OnFreezeUpdate : SubscriptionAction()

  data object OnRetryClicked : SubscriptionAction()

  data object OnCrossClick : SubscriptionAction()

  data object OnChangePeriodClicked : SubscriptionAction()

  data object FetchDefaultCard : SubscriptionAction()

  data object OnInitSubscriptionManagement : SubscriptionAction()

  data object OnFetchPaidPremiumPeriod : SubscriptionAction()

  data object OnBindCardClick : SubscriptionAction()

  data object FetchData : SubscriptionAction()

  data object OnInitObservers : SubscriptionAction()
}
