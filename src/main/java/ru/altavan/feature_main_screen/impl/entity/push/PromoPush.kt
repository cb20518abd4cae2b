/*
 * Holds a push's type string together with a required promo code.
 */
package ru.altavan.feature_main_screen.impl.entity.push

data class PromoPush(
    val type: String,
    val promoCode: String
)
