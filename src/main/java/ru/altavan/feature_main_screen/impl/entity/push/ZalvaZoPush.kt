/*
 * Push payload whose only required fields are type and promoCode; every other field defaults to
 * null.
 */
package ru.altavan.feature_main_screen.impl.entity.push

data class ZalvaZoPush(
    val type: String,
    val imageUrl: String? = null,
    val title: String? = null,
    val promoValue: String? = null,
    val promoDesc: String? = null,
    val promoCode: String,
    val description: String? = null
)
