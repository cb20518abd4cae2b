package promotion2

/**
 * Builds the promo banner, or null when there is none to show.
 */
interface PromotionLoader {
    suspend fun loadPromotion(isCyroVoPromoBanner: Boolean): PromotionData?
}
