/*
 * Lists the subscription lengths that startSubscriptionPurchase accepts as its optional period.
 */
package subscription.purchase

enum class SubscriptionPeriod {
    MONTH,
    THREE_MONTH,
    HALF_YEAR,
    YEAR
}
