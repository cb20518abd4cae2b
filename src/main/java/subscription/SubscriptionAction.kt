/*
 * Closed set of actions, buy or renew, each carrying a subscription id.
 */
package subscription

sealed class SubscriptionAction {
    data class BuySubscriptionAction(val subscriptionId: String) : SubscriptionAction()
    data class RenewSubscriptionAction(val subscriptionId: String) : SubscriptionAction()
}
