/*
 * Declares a closed set of three argument-free actions, so a when over them needs no else branch.
 */
package app.syvavik

internal sealed class SubscriptionAction {
    data object BuySubscription : SubscriptionAction()
    data object RenewSubscription : SubscriptionAction()
    data object OnOpenMap : SubscriptionAction()
}
