package promotion2

/**
 * Whether the promo may be shown now (within its daily and per-session limits), and the count of
 * one more showing.
 */
interface PromotionState2 {
    suspend fun isPromoAvailable(): Boolean

    suspend fun updatePromo()
}
