package subscription

/**
 * Sealed, so a when over Buy and Renew needs no else branch.
 */
sealed class SubscriptionAction {
    data class Buy(val subscriptionId: String) : SubscriptionAction()
    data class Renew(val subscriptionId: String) : SubscriptionAction()
}
