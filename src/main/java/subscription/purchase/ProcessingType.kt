/*
 * Chooses between the purchase and renewal modes of startSubscriptionPurchase.
 */
package subscription.purchase

enum class ProcessingType {
    PURCHASE,
    RENEW
}
