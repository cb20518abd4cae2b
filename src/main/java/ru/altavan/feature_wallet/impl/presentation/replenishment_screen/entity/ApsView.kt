/*
 * Pairs a drawable logo resource with a string title resource for one payment option.
 */
package ru.altavan.feature_wallet.impl.presentation.replenishment_screen.entity

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ApsView(
    @DrawableRes
    val apsLogoId: Int,
    @StringRes
    val apsTitleId: Int,
)
