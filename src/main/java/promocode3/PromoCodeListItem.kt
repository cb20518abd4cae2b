/*
 * Holds one promo code row; discount and expiration date are plain strings.
 */
package promocode3

public data class PromoCodeListItem(
    val promoCode: String,
    val discount: String,
    val isBurn: Boolean,
    val expirationDate: String,
    val isEnabled: Boolean,
)
