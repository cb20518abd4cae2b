/*
 * Serializable promo-hiding flags for result, payment and Lewis; each is false unless set.
 */
package app.checkout.options

import java.io.Serializable

data class PromoBannerFlags (
    val isHidePromoOnResult: Boolean = false,
    val isHidePromoOnPayment: Boolean = false,
    val isHidePromoOnLewis: Boolean = false
) : Serializable
