/*
 * Parcelable referral details, with kotlinx Parcelize generating the Parcel code, so the
 * properties alone define what is passed.
 */
package ru.altavan.feature_promo_and_referral.impl.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReferralInfoDomain(
    val referralCode: String?,
    val inviterBonus: Int,
    val discountPercentForReferral: Int?,
    val isActive: Boolean?,
    val numberOfTrips: Int
) : Parcelable
