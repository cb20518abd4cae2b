/*
 * Pairs a logo resource id with a title resource id.
 */
package ru.altavan.feature_card_select.impl.entity

data class ApsView(
    val apsLogoId: Int,
    val apsTitleId: Int
)
