package promotion2

/**
 * The subscription promo banner of the main screen, as PromotionLoader builds it from the flagr
 * promo config and the promo subscriptions.
 */
data class PromotionData(
    val mainPromoText: String,
    val freezePromoText: String,
    val subscriptionType: PromotionSubscriptionType,
    val userSubscriptionId: String?,
    val webViewLink: String?,
    val isShimmerStarted: Boolean,
    val isTextShown: Boolean,
    val isFrozen: Boolean,
    val cashbackPoints: String,
    val premiumPageUrl: String,
    val cashbackUrl: String,
    val mtsIdToken: String,
    val mtsAccessToken: String,
) {
    /** The names the promotion banner reads them by. */
    val promoText: String get() = mainPromoText
    val promoSubscriptionType: PromotionSubscriptionType get() = subscriptionType
    val cashbackBalance: String get() = cashbackPoints

    enum class PromotionSubscriptionType {
        plus, mtsprime
    }
}
