/*
 * Parcelable argument for the referral sheet; every property has a default, so an instance can be
 * built with no arguments.
 */
package ru.altavan.feature_promo_and_referral.impl.presentation.referral_sheet

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReferralSheetArgument(
    val referralValue: Int = 0,
    val discount: Int = 0,
    val promo: String = "",
    val numberOfTripsForFriend: Int = 0,
) : Parcelable
